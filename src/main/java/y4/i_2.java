/*
 * Marker interface that adds no members to the P_2 type it extends.
 */
package y4;

import L3.P_2;

public interface i_2 extends P_2 {
}
