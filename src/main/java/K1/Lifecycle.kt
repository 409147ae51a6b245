/* Joins the obfuscated constructor call K1.m_2 to lifecycle-viewmodel. */
@file:JvmName("Lifecycle")

package K1

import androidx.lifecycle.ViewModelStore

/** A new ViewModelStore (R8 merged its class with others; the kind argument picks it). */
fun m_2(@Suppress("UNUSED_PARAMETER") kind: Int): ViewModelStore = ViewModelStore()
