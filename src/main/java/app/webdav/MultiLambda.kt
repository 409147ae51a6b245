/*
 * Packs many small one-argument callbacks into a single function class: the integer type picks a
 * branch, param is cast to the type that branch expects, and outer supplies the captured receiver.
 * The branches share no state, so each caller must pair a type with a matching outer and argument,
 * or the casts throw ClassCastException. Branches cover scanner file and year checks, Compose
 * layer and focus updates, settings saves, serial descriptor building and text output, server and
 * socket failure handlers, type projection printing and media artwork lookup.
 */
package app.webdav

import app.cache.LoadStatus
import app.layout.IntValueSource
import app.scan.ui.SaveStringSettingAction
import app.scan.ui.SettingsViewModel

import android.net.Uri
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import com.solvitec.tv.core.data.db.AlbumSummary
import com.google.common.util.concurrent.ListenableFuture
import io.ktor.http.cio.MultipartEvent
import io.ktor.server.application.ApplicationEnvironment
import io.ktor.server.cio.CIOApplicationEngine
import io.ktor.server.cio.EngineMain
import io.ktor.server.engine.CommandLineConfig
import io.ktor.server.http.content.CompressedFileType
import io.ktor.server.websocket.WebSockets
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.builtins.serializer
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

/**
 * Function object that runs one of several lambda bodies, chosen by [type],
 * over the captured [outer] value.
 */
@OptIn(InternalSerializationApi::class)
class MultiLambda(val type: Int, val outer: Any?) : (Any?) -> Any? {
    /**
     * Returns the branch's value, or Unit for branches that only cause a side effect; any type
     * outside 0 to 22 falls through to the final cancellation branch.
     */
    override fun invoke(param: Any?): Any? {
        when (type) {
            0 -> {
                val file = param as File
                // Accepts only regular files whose lowercased extension is in the scanner's list,
                // so "SONG.MP3" passes when "mp3" is listed; a directory is rejected even with a
                // matching name.
                return if (file.isFile && file.extension.lowercase() in (outer as LocalScanner).supportedExtensions) true else false
            }
            1 -> {
                val match = param as MatchResult
                val scanner = outer as WebDavClient
                // Searches the first capture group of the incoming match; when the year regex
                // finds nothing there, the branch returns null.
                val yearMatch = scanner.yearRegex.find(match.groupValues[1])
                if (yearMatch != null) {
                    val year = yearMatch.groupValues[1].trim()
                    // The year group is trimmed, so " 2001 " becomes "2001"; it is paired with
                    // whether the same captured text holds a CJK match.
                    return Pair(year, scanner.cjkPattern.containsMatchIn(match.groupValues[1]))
                }
                return null
            }
            2 -> {
                val scope = param as GraphicsLayerScope
                val state = outer as State<Float>
                // Writes the one state value to both axes, so the layer always scales uniformly,
                // e.g. 1.1 enlarges it by ten percent each way.
                scope.scaleX = state.value
                scope.scaleY = state.value
                return Unit
            }
            3 -> {
                val properties = param as FocusProperties
                // Focus is allowed only while the captured summary is null; any non-null summary
                // turns focus off.
                val summary = outer as AlbumSummary?
                properties.canFocus = if (summary == null) true else false
                return Unit
            }
            4 -> {
                val query = param as String
                val viewModel = outer as SettingsViewModel
                // Saving runs in the view model's scope, so this returns before the string is
                // stored, and the save stops if that scope is cancelled.
                viewModel.viewModelScope.launch { SaveStringSettingAction(viewModel, query)() }
                return Unit
            }
            5 -> {
                val index = param as Int
                return (outer as IntValueSource).valueAt(index)
            }
            // Any IOException only raises the shared error flag on the load status; nothing here
            // clears it again.
            6 -> {
                val exception = param as IOException
                (outer as LoadStatus).hasErrors = true
                return Unit
            }
            7 -> {
                val builder = param as ClassSerialDescriptorBuilder
                // Builds a two-element descriptor: a string type tag, then a contextual value
                // whose serial name embeds the base class's simple name, e.g.
                // "kotlinx.serialization.Polymorphic<Animal>" for base class Animal.
                builder.element("type", String.serializer().descriptor)
                builder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + (outer as PolymorphicSerializer<*>).baseClass.simpleName + ">",
                        SerialKind.CONTEXTUAL
                    )
                )
                return Unit
            }
            8 -> {
                val index = param as Int
                // Formats element index as "name: serialName", e.g. "id: kotlin.Int"; an index
                // outside the element lists throws.
                return (outer as SerialDescriptor).getElementName(index) + ": " + (outer as SerialDescriptor).getElementDescriptor(index).serialName
            }
            9 -> {
                return Unit
            }
            10 -> {
                val index = param as Int
                // Gives the same "name: serialName" text as branch 8, but reads the element
                // descriptor through getElementDescriptor.
                return (outer as SerialDescriptor).getElementName(index) + ": " + (outer as SerialDescriptor).getElementDescriptor(index).serialName
            }
            12 -> {
                val element = param
                // The identity check prints a placeholder when the collection contains itself, so
                // its text output does not recurse forever.
                return if (element === outer as AbstractCollection<*>) "(this Collection)" else element.toString()
            }
            13 -> {
                val entry = param as Map.Entry<Any?, Any?>
                val self = outer as AbstractMap<*, *>
                return buildString {
                    val key = entry.key
                    // Key and value are each checked against the map by identity, so a
                    // self-containing map prints "(this Map)" instead of recursing; key 1 with
                    // value 2 gives "1=2".
                    append(if (key === self) "(this Map)" else key.toString())
                    append('=')
                    val value = entry.value
                    append(if (value === self) "(this Map)" else value.toString())
                }
            }
            21 -> {
                val projection = param as KTypeProjection
                val kind = projection.variance
                // A projection without variance is the star projection.
                if (kind == null) return "*"
                val type = projection.type
                val reference = type as? TypeReference
                // Kotlin type references print through asString(true); any other type falls back
                // to its toString text.
                val typeStr = reference?.toString() ?: type.toString()
                // Variance IN with type text T gives "in T", OUT gives "out T", and INVARIANT
                // gives just "T".
                return when (kind) {
                    KVariance.IN -> "in $typeStr"
                    KVariance.OUT -> "out $typeStr"
                    KVariance.INVARIANT -> typeStr
                }
            }
            22 -> {
                val uri = param as Uri
                // Yields the tag only when the player's current item has artwork equal to uri; no
                // current item, different artwork or a non-String tag all give null.
                val item = ((outer as ExoPlayer).currentMediaItem ?: return null).let { if (it.mediaMetadata.artworkUri == uri) it else null }
                return item?.localConfiguration?.tag as? String
            }
            else -> {
                // A null cause leaves the future alone; any throwable cancels it with false, so a
                // task that is already running is not interrupted.
                val cause = param as Throwable?
                if (cause != null) (outer as ListenableFuture<*>).cancel(false)
                return Unit
            }
        }
    }
}
