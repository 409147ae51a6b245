/*
 * Looks up Throwable's public addSuppressed(Throwable) once, when the companion initializes, and
 * keeps it in addSuppressedMethod, which is null if no such method is found.
 */
package support

import java.lang.reflect.Method

// Reflective lookup of Throwable.addSuppressed(Throwable).
abstract class SuppressedExceptions {
    companion object {
        @JvmField
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            addSuppressedMethod = methods.find { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }
            methods.find { it.name == "getSuppressed" }
        }
    }
}
