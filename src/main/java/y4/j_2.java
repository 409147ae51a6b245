/*
 * Interface joining L3.k_2 and x_2 and declaring four accessors: P, U, V and x.
 */
package y4;

import H.o0;

import L3.x_2;

public interface j_2 extends L3.k_2, x_2 {
    o0 P();

    g4.f_2 U();

    i_2 V();

    k4.b_2 x();
}
