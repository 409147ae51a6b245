/*
 * Marker interface that adds no members to androidx.lifecycle's v_2 type.
 */
package app.ui.support;

import androidx.lifecycle.v_2;

public interface ViewModelOwner extends v_2 {
}
