/*
 * Extends D4.g with accessors for an I3.i_2, an L3.h_2, a parameter List, a Collection and a
 * boolean.
 */
package A4;

import java.util.Collection;
import java.util.List;

public interface O_2 extends D4.g {
    I3.i_2 g();

    List getParameters();

    L3.h_2 h();

    Collection i();

    boolean j();
}
