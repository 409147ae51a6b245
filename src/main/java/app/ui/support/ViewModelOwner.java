/*
 * Marker interface that adds no members to androidx.lifecycle's LifecycleOwner type.
 */
package app.ui.support;

import androidx.lifecycle.LifecycleOwner;

public interface ViewModelOwner extends LifecycleOwner {
}
