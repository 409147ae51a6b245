/*
 * Maps an item by kind: kind 0 reads a Holder's content, and any other kind passes a Wrapper to
 * declaresDefault.
 */
package app.audio.functions

import callback.Callback2

public class SingletonMapper(@JvmField public val kind: Int) : Callback2 {

    public companion object {
        /**
         * FIRST is a shared kind-0 instance.
         */
        @JvmField
        public val FIRST: SingletonMapper = SingletonMapper(0)
    }

    override public operator fun invoke(item: Any?): Any? = when (kind) {
        0 -> (item as model.Holder).content()
        else -> {
            val wrapper = item as model.Wrapper
            declaresDefault(wrapper)
        }
    }
}
