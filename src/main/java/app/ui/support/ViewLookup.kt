/*
 * Single-argument view step used by findComponent: kind 0 returns a view's parent only when that
 * parent is a View, and kind 1 returns the view-model-owner tag only when it is a ViewModelOwner;
 * otherwise the result is null.
 */
package app.ui.support

import android.view.View
import com.solvitec.tv.R
import kotlin.jvm.internal.Lambda
import callback.Callback1

class ViewLookup(
    arity: Int,
    @JvmField val kind: Int,
) : Lambda<Any?>(arity), Callback1 {
    companion object {
        @JvmField
        val parentFinder: ViewLookup = ViewLookup(1, 0)

        @JvmField
        val tagFinder: ViewLookup = ViewLookup(1, 1)
    }

    override fun invoke(item: Any?): Any? {
        val view = item as View
        return when (kind) {
            0 -> view.parent as? View
            else -> view.getTag(R.id.view_tree_view_model_store_owner)
                as? ViewModelOwner
        }
    }
}
