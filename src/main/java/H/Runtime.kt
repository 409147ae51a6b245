/*
 * Joins the obfuscated Compose runtime names of package H to androidx.compose.runtime: the Composer
 * (its members under their obfuscated names, as extensions), the state types, Composer.Empty and the
 * vector PathBuilder that R8 merged into this package. H.d_2 is the Java class beside this file.
 */
@file:OptIn(InternalComposeApi::class)
@file:JvmName("Runtime")

package H

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

typealias p_2 = Composer
typealias c0_2<T> = MutableState<T>
typealias W0_2<T> = State<T>
typealias n0_2 = CompositionLocalMap

/** The State derivedStateOf gives. */
typealias F<T> = State<T>

/** The static type the decompiled code gives Composer.Empty. */
typealias W_2 = Any

/** Composer.Empty, the value rememberedValue returns for an empty slot. */
object l_2 {
    @JvmField
    val a: Any = Composer.Empty
}

// Composer members under their obfuscated names.
val Composer.O: Boolean get() = inserting
val Composer.P_3: Int get() = compoundKeyHash
fun Composer.x(): Boolean = skipping
fun Composer.L() = skipToGroupEnd()
fun Composer.Q(key: Int) = startReplaceGroup(key)
fun Composer.S(key: Int): Composer = startRestartGroup(key)
fun Composer.r(): ScopeUpdateScope? = endRestartGroup()

/** The scope's restart block (updateScope); the scope keeps no readable copy, so it reads as null. */
var ScopeUpdateScope.d: ((Composer, Int) -> Unit)?
    get() = null
    set(block) {
        if (block != null) updateScope(block)
    }
fun Composer.U() = startReusableNode()
fun <T> Composer.l(factory: () -> T) = createNode(factory)
fun Composer.d0() = useNode()
fun Composer.G(): Any? = rememberedValue()
fun Composer.a0(value: Any?) = updateRememberedValue(value)
fun Composer.m(): CompositionLocalMap = currentCompositionLocalMap
fun Composer.f(value: Any?): Boolean = changed(value)
fun Composer.h(value: Any?): Boolean = changedInstance(value)
fun Composer.c(value: Float): Boolean = changed(value)
fun Composer.d(value: Int): Boolean = changed(value)
fun Composer.e(value: Long): Boolean = changed(value)
fun <T> Composer.k(key: CompositionLocal<T>): T = consume(key)

/** The composer's end call: true closes a node (endNode), false a replace group (endReplaceGroup). */
fun Composer.p(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

/** Updater.set, the call H.d_2.R stands for. */
@Suppress("UNCHECKED_CAST")
fun <V> updaterSet(composer: Composer, value: V, block: Function2<*, *, *>) =
    Updater<Any?>(composer).set(value, block as Any?.(V) -> Unit)

/**
 * The vector PathBuilder (R8 merged it into a class with a kind argument; the icons use kind 2).
 * f is the builder's node list; the methods are its path commands.
 */
class V0_2(@Suppress("UNUSED_PARAMETER") kind: Int) {
    private val builder = PathBuilder()

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val f: MutableList<PathNode> = builder.nodes as MutableList<PathNode>

    fun a() { builder.close() }
    fun b(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) { builder.curveTo(x1, y1, x2, y2, x3, y3) }
    fun c(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) {
        builder.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
    }
    fun d(dx: Float) { builder.horizontalLineToRelative(dx) }
    fun e(x: Float, y: Float) { builder.lineTo(x, y) }
    fun f(dx: Float, dy: Float) { builder.lineToRelative(dx, dy) }
    fun g(x: Float, y: Float) { builder.moveTo(x, y) }
    fun h(dx1: Float, dy1: Float, dx2: Float, dy2: Float) { builder.reflectiveCurveToRelative(dx1, dy1, dx2, dy2) }
    fun i(y: Float) { builder.verticalLineTo(y) }
    fun j(dy: Float) { builder.verticalLineToRelative(dy) }
}

/**
 * Not Compose: kotlin-reflect's protobuf MessageLite, the proto a deserialized member (y4.j_2)
 * returns, under the name its package shares with the Compose runtime here.
 */
interface o0 : kotlin.reflect.jvm.internal.impl.protobuf.MessageLite
