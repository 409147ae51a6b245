/*
 * Gathers unrelated top-level helpers and composables: reflection and metadata lookups, serializer
 * resolution, host-name and IPv6 parsing, text-layout queries,
 * a least-squares fit, and the TV library and settings screens. The helpers are pure functions or
 * thin wrappers; the only state they keep is what callers hand in (a
 * RoomDatabase's backingFieldMap). The screens take their data as
 * parameters or StateFlows and hand every user action back through callbacks. Overlays such as the
 * album sheet, the confirm drawer and the source editor are drawn after the main content, so they
 * cover it and take focus when they appear.
 */
@file:JvmName("AppUtilsKt")
@file:OptIn(ExperimentalFoundationApi::class, InternalSerializationApi::class)

package app.ui

import android.view.KeyEvent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.layout.IntervalList
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.TextGranularity
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.room.RoomDatabase
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import app.scan.ui.LoadCacheSizeAction
import app.scan.ui.EditingFieldState
import app.scan.ui.SettingsViewModel
import com.solvitec.tv.core.audio.model.AudioTrack
import com.solvitec.tv.core.audio.model.SourceType
import com.solvitec.tv.core.data.db.AlbumSummary
import com.solvitec.tv.core.data.db.SourceEntity
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlin.enums.EnumEntries
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.full.starProjectedType
import kotlin.reflect.jvm.jvmErasure
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.load.kotlin.MemberSignature
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmMemberSignature
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull
import okhttp3.internal.parseHexDigit
import okio.Buffer
import app.ui.theme.AppColors
import app.ui.theme.LocalAuraTypography

@JvmField var cachedImageBitmap: ImageBitmap? = null

@JvmField var cachedCanvas: Canvas? = null

@JvmField var cachedDrawScope: CanvasDrawScope? = null

@JvmField var primaryIcon: ImageVector? = null

@JvmField var secondaryIcon: ImageVector? = null

// Packed line break masks: strategy in bits 0-7, strictness in bits 8-15, word break in bits 16-23.
const val LINE_BREAK_UNSPECIFIED = 0

const val LINE_BREAK_SIMPLE = 66305

@JvmField var cachedThread: Thread? = null

/**
 * Splits a slash-separated internal name into package and class parts. Only slashes before the
 * first backtick count, so a backticked class name may itself contain slashes. For example,
 * "kotlin/collections/Map.Entry" gives package "kotlin.collections" and class "Map.Entry", and
 * "a/b/`c/d`" gives package "a.b" and class "c/d".
 */
public fun classIdOf(string: String, isLocal: Boolean): ClassId {
  val backtickIndex = string.indexOf('`')
  // When there is no backtick, the search starts from the end of the string. Otherwise it starts
  // from the backtick's index and looks backwards.
  val lastSlash = string.lastIndexOf("/", if (backtickIndex == -1) string.length else backtickIndex)
  var packageName = ""
  val className: String
  // With no slash the whole string is the class name and the package stays empty, so the class
  // sits in the root package.
  if (lastSlash == -1) {
    className = string.replace("`", "")
  } else {
    packageName = string.substring(0, lastSlash).replace('/', '.')
    className = string.substring(lastSlash + 1).replace("`", "")
  }
  return ClassId(FqName(packageName), FqName(className), isLocal)
}

/**
 * Maps a classifier to the class the JVM sees after erasure. A class erases to itself, and a type
 * parameter erases to the erasure of one of its upper bounds. Any other kind of classifier throws.
 */
public fun classifierErasure(classifier: KClassifier): KClass<*> = classifier.starProjectedType.jvmErasure

public fun typeErasure(type: KType): KClass<*> {
  // Classifier is null for types that reflection cannot express as a class or type parameter, and
  // those cannot be erased.
  val classifier =
      type.classifier ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $type")
  return classifierErasure(classifier)
}

/**
 * Wraps the Android key code unchanged, so Compose key comparisons match the platform codes.
 */
public fun keyOf(event: KeyEvent): Key = Key(event.keyCode)

/**
 * Returns the line under a handwriting gesture point, or -1 when the point lies outside the text
 * by more than the configured margin on any side.
 */
public fun lineForHandwritingPosition(
  paragraph: MultiParagraph,
  position: Offset,
  viewConfiguration: ViewConfiguration?,
): Int {
  // Without a ViewConfiguration the margin is zero, so the point must fall inside the line box
  // itself.
  val lineMargin = viewConfiguration?.handwritingGestureLineMargin ?: 0f
  val line = paragraph.getLineForVerticalPosition(position.y)
  // For example, with line top 100, bottom 140 and margin 16, y = 150 still counts (150 <= 156)
  // but y = 160 returns -1. Horizontally the point must lie between -margin and width + margin.
  if (
      !(position.y < paragraph.getLineTop(line) - lineMargin) &&
          !(position.y > paragraph.getLineBottom(line) + lineMargin) &&
          !(position.x < -lineMargin) &&
          !(position.x > paragraph.width + lineMargin)) {
    return line
  }
  return -1
}

/**
 * Builds the dispatcher once per database and caches it in backingFieldMap under
 * "QueryDispatcher". Later calls return the same instance, backed by the database's query
 * executor.
 */
public fun queryDispatcher(database: RoomDatabase): CoroutineDispatcher {
  val backingFieldMap = database.backingFieldMap
  var dispatcher = backingFieldMap["QueryDispatcher"]
  if (dispatcher == null) {
    dispatcher = database.queryExecutor.asCoroutineDispatcher()
    backingFieldMap["QueryDispatcher"] = dispatcher
  }
  return dispatcher as CoroutineDispatcher
}

/**
 * Only key down and key up are mapped. Any other action code becomes KeyEventType.Unknown.
 */
public fun keyEventTypeOf(event: KeyEvent): KeyEventType =
    when (event.action) {
      KeyEvent.ACTION_DOWN -> KeyEventType.KeyDown
      KeyEvent.ACTION_UP -> KeyEventType.KeyUp
      else -> KeyEventType.Unknown
    }

/**
 * Folds the high 32 bits into the low 32 bits before truncating, so both halves affect the hash.
 * For example, 1L shl 32 gives 1 xor 2^32, which truncates to 1.
 */
public fun longHash(value: Long): Int = (value xor (value ushr 32)).toInt()

/**
 * Matches any of the seven Unicode punctuation categories: connector, dash, open, close, initial
 * quote, final quote and other.
 */
public fun isPunctuation(codePoint: Int): Boolean {
  val type = Character.getType(codePoint)
  return type == Character.CONNECTOR_PUNCTUATION.toInt() ||
      type == Character.DASH_PUNCTUATION.toInt() ||
      type == Character.END_PUNCTUATION.toInt() ||
      type == Character.FINAL_QUOTE_PUNCTUATION.toInt() ||
      type == Character.INITIAL_QUOTE_PUNCTUATION.toInt() ||
      type == Character.OTHER_PUNCTUATION.toInt() ||
      type == Character.START_PUNCTUATION.toInt()
}

// Whitespace including the no-break space.
public fun isWhitespaceOrNbsp(codePoint: Int): Boolean =
    Character.isWhitespace(codePoint) || codePoint == 160

// Whitespace that does not break the line.
public fun isNonLineBreakingWhitespace(codePoint: Int): Boolean {
  // Line and paragraph separators and the line feed are excluded. Space and no-break space return
  // true, and "\n" returns false.
  if (isWhitespaceOrNbsp(codePoint)) {
    val type = Character.getType(codePoint)
    if (type != Character.PARAGRAPH_SEPARATOR.toInt() &&
        type != Character.LINE_SEPARATOR.toInt() &&
        codePoint != 10) {
      return true
    }
  }
  return false
}

/**
 * Metadata can hold the outer type inline or as an index into the type table. The inline form
 * wins, and a type with neither has no outer type.
 */
public fun outerTypeOf(type: ProtoBuf.Type, typeTable: TypeTable): ProtoBuf.Type? =
    when {
      type.hasOuterType() -> type.outerType
      type.hasOuterTypeId() -> typeTable[type.outerTypeId]
      else -> null
    }

/**
 * Fits y ≈ c0 + c1·x + c2·x² by least squares and writes the coefficients into
 * coefficients[0..degree]. The fit uses a QR decomposition of the matrix of x powers, followed by
 * back substitution.
 */
public fun polyFitLeastSquares(x: FloatArray, y: FloatArray, sampleCount: Int, coefficients: FloatArray) {
  if (sampleCount == 0) {
    throw IllegalArgumentException("At least one point must be provided")
  }
  // The degree is at most 2 and drops to sampleCount - 1 when there are too few points. Two
  // samples give a line and one sample gives a constant.
  var degree = 2
  if (2 >= sampleCount) {
    degree = sampleCount - 1
  }
  val termCount = degree + 1
  // Vandermonde matrix: powers of x for every sample.
  val powers = Array(termCount) { FloatArray(sampleCount) }
  for (sample in 0 until sampleCount) {
    powers[0][sample] = 1.0f
    for (term in 1 until termCount) {
      powers[term][sample] = powers[term - 1][sample] * x[sample]
    }
  }
  // Gram-Schmidt QR decomposition.
  val q = Array(termCount) { FloatArray(sampleCount) }
  val r = Array(termCount) { FloatArray(termCount) }
  for (row in 0 until termCount) {
    val qRow = q[row]
    powers[row].copyInto(qRow, 0, 0, sampleCount)
    for (previous in 0 until row) {
      val qPrevious = q[previous]
      val dot = dotProduct(qRow, qPrevious)
      for (sample in 0 until sampleCount) {
        qRow[sample] -= qPrevious[sample] * dot
      }
    }
    var norm = sqrt(dotProduct(qRow, qRow))
    // If a column becomes linearly dependent, for example when all x values are equal, its norm
    // falls toward zero. Clamping it avoids a division by zero.
    if (norm < 1e-06f) {
      norm = 1e-06f
    }
    val inverseNorm = 1.0f / norm
    for (sample in 0 until sampleCount) {
      qRow[sample] *= inverseNorm
    }
    val rRow = r[row]
    for (column in 0 until termCount) {
      // Entries below the diagonal are zero by construction. The others are the projection of each
      // power column onto this orthonormal row.
      rRow[column] = if (column < row) 0.0f else dotProduct(qRow, powers[column])
    }
  }
  // Back substitution.
  for (row in degree downTo 0) {
    // dotProduct takes its length from q's row, so y must hold at least sampleCount values.
    var value = dotProduct(q[row], y)
    val rRow = r[row]
    val next = row + 1
    if (next <= degree) {
      var column = degree
      while (true) {
        value -= rRow[column] * coefficients[column]
        if (column == next) {
          break
        }
        column--
      }
    }
    // With one sample, degree is 0, q[0] = [1] and r[0][0] = 1, so coefficients[0] is simply y[0].
    coefficients[row] = value / rRow[row]
  }
}

/**
 * The receiver type is optional. It is read inline first, then through the table, and is null for
 * functions that are not extensions.
 */
public fun receiverTypeOf(function: ProtoBuf.Function, typeTable: TypeTable): ProtoBuf.Type? =
    when {
      function.hasReceiverType() -> function.receiverType
      function.hasReceiverTypeId() -> typeTable[function.receiverTypeId]
      else -> null
    }

/**
 * Unlike the receiver, every function must carry a return type in one of the two forms, so a
 * function with neither throws.
 */
public fun returnTypeOf(function: ProtoBuf.Function, typeTable: TypeTable): ProtoBuf.Type =
    when {
      function.hasReturnType() -> function.returnType
      function.hasReturnTypeId() -> typeTable[function.returnTypeId]
      else -> throw IllegalStateException("No returnType in ProtoBuf.Function")
    }

/**
 * Properties follow the same rule as functions: the inline type first, then the table index, and
 * an error if neither is present.
 */
public fun propertyReturnTypeOf(property: ProtoBuf.Property, typeTable: TypeTable): ProtoBuf.Type =
    when {
      property.hasReturnType() -> property.returnType
      property.hasReturnTypeId() -> typeTable[property.returnTypeId]
      else -> throw IllegalStateException("No returnType in ProtoBuf.Property")
    }

/**
 * The class's own serializer comes first. Only when it has none does the lookup fall back to the
 * built-in table of primitive and standard serializers.
 */
public fun serializerOrBuiltin(kClass: KClass<Any>): KSerializer<out Any?>? {
  return kClass.serializerOrNull()
}

/**
 * Passing false makes the lookup return null for an unresolvable type instead of throwing.
 */
public fun serializerOrNullFor(module: SerializersModule, type: KType): KSerializer<Any?>? =
    module.serializerOrNull(type)

/**
 * Resolves one serializer per type argument, in order. In non-failing mode the first missing
 * serializer makes the whole result null, and in failing mode it throws.
 */
public fun typeArgumentSerializers(
  module: SerializersModule,
  typeArguments: List<KType>,
  failOnMissingTypeArgSerializer: Boolean,
): ArrayList<KSerializer<Any?>>? {
  val serializers = ArrayList<KSerializer<Any?>>(typeArguments.size)
  if (!failOnMissingTypeArgSerializer) {
    for (type in typeArguments) {
      val serializer = serializerOrNullFor(module, type) ?: return null
      serializers.add(serializer)
    }
  } else {
    for (type in typeArguments) {
      val serializer =
          module.serializer(type)
      serializers.add(serializer)
    }
  }
  return serializers
}

/**
 * Normalises a URL host. IPv6 literals become their compressed textual form, and names go through
 * IDN ToASCII and are lowercased. The result is null when the host cannot be used.
 */
public fun canonicalizeHost(host: String): String? {
  // Any colon marks an IPv6 literal. Brackets, when present on both ends, are stripped before
  // decoding.
  if (host.contains(":")) {
    val inetAddressBytes =
        ((if (host.startsWith("[") && host.endsWith("]")) {
              decodeIpv6(1, host.length - 1, host)
            } else {
              decodeIpv6(0, host.length, host)
            }) ?: return null)
    val address = inetAddressBytes.address

    if (address.size == 16) {
      // Find the longest run of zero groups; it is written as "::".
      var longestRunOffset = -1
      var longestRunLength = 0
      var i = 0
      // Scans pairs of bytes, which are 16-bit groups, and records where the longest run of zero
      // groups starts and how long it is. Runs shorter than two groups (4 bytes) are ignored.
      while (i < address.size) {
        val currentRunOffset = i
        while (i < 16 && address[i].toInt() == 0 && address[i + 1].toInt() == 0) {
          i += 2
        }
        val currentRunLength = i - currentRunOffset
        if (currentRunLength > longestRunLength && currentRunLength >= 4) {
          longestRunOffset = currentRunOffset
          longestRunLength = currentRunLength
        }
        // Jumps over the non-zero group that ended the run, or over the group at i when there was
        // no run.
        i += 2
      }

      val result = Buffer()
      i = 0
      // For example, 2001:0db8:0:0:0:0:0:1 has a zero run at byte 4 of length 10, and prints as
      // "2001:db8::1". Each group is written in lowercase hex without leading zeros.
      while (i < address.size) {
        if (i == longestRunOffset) {
          result.writeByte(':'.code)
          i += longestRunLength
          // When the zero run reaches the end of the address, a second colon closes the "::", so
          // all zeros print as "::".
          if (i == 16) {
            result.writeByte(':'.code)
          }
        } else {
          if (i > 0) {
            result.writeByte(':'.code)
          }
          val group = (address[i].toInt() and 0xff) shl 8 or (address[i + 1].toInt() and 0xff)
          result.writeHexadecimalUnsignedLong(group.toLong())
          i += 2
        }
      }
      return result.readString(result.size, Charsets.UTF_8)
    }

    // An IPv4-mapped IPv6 address, like [::1.2.3.4]. This is an uncommon construct.
    if (address.size == 4) {
      return inetAddressBytes.hostAddress
    }

    // decodeIpv6 always fills 16 bytes, so an address of any other length is treated as
    // impossible.
    throw AssertionError("Invalid IPv6 address: '$host'")
  }

  try {
    // IDN.toASCII throws IllegalArgumentException for labels it cannot convert, which the catch
    // turns into null.
    val result = IDN.toASCII(host).lowercase(Locale.US)
    if (result.isEmpty()) return null

    // Confirm that the IDN ToASCII result doesn't contain any illegal characters.
    val length = result.length
    for (i in 0 until length) {
      val charAt = result[i]
      if (charAt <= '\u001f' || charAt >= '\u007f') {
        return null // Control or non-ASCII character.
      }
      if (" #%/:?@[\\]".indexOf(charAt) != -1) {
        return null // Character not allowed in a host name.
      }
    }

    return result
  } catch (e: IllegalArgumentException) {
    return null
  }
}

/**
 * Decodes each byte field of a line-break mask into its name. Unknown codes become "Invalid". For
 * example, 515 (0x203) gives Strategy.Balanced, Strictness.Loose and WordBreak.Unspecified.
 */
public fun lineBreakToString(mask: Int): String {
  val strategy =
      when (mask and 255) {
        1 -> "Strategy.Simple"
        2 -> "Strategy.HighQuality"
        3 -> "Strategy.Balanced"
        0 -> "Strategy.Unspecified"
        else -> "Invalid"
      }
  val strictness =
      when ((mask shr 8) and 255) {
        1 -> "Strictness.None"
        2 -> "Strictness.Loose"
        3 -> "Strictness.Normal"
        4 -> "Strictness.Strict"
        0 -> "Strictness.Unspecified"
        else -> "Invalid"
      }
  val wordBreak =
      when ((mask shr 16) and 255) {
        1 -> "WordBreak.None"
        2 -> "WordBreak.Phrase"
        0 -> "WordBreak.Unspecified"
        else -> "Invalid"
      }
  return "LineBreak(strategy=$strategy, strictness=$strictness, wordBreak=$wordBreak)"
}

/**
 * Shows an album's tracks in a centered glass drawer over a dimmed backdrop. Focus moves into the
 * drawer each time a different album is shown.
 */
@Composable
fun AlbumDetailSheet(
  album: AlbumSummary,
  tracks: List<AudioTrack>,
  accentColor: Color,
  onPlay: (AudioTrack) -> Unit,
  onClose: () -> Unit,
) {
  val typography = LocalAuraTypography.current
  val focusRequester = remember { FocusRequester() }
  // Keyed on album, so a new selection moves focus back into the sheet even while it is already on
  // screen.
  LaunchedEffect(album) { focusRequester.requestFocus() }
  Box(
      Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.72f)),
      contentAlignment = Alignment.Center,
  ) {
    GlassPanel(
        modifier = Modifier.fillMaxWidth(0.92f).fillMaxHeight(0.88f),
        style = GlassStyle.Drawer,
        shape = RoundedCornerShape(24.dp),
    ) {
      AlbumDetailContent(album, typography, tracks, focusRequester, accentColor, onPlay, onClose)
    }
  }
}

/**
 * Formats a float with one decimal place. NaN and infinities get fixed words instead of digits.
 */
public fun formatOneDecimal(value: Float): String {
  if (value.isNaN()) {
    return "NaN"
  }
  if (value.isInfinite()) {
    return if (value < 0.0f) "-Infinity" else "Infinity"
  }
  // max(1, 0) is always 1, so the multiplier is 10 and the branch on decimals always keeps the
  // fraction.
  val decimals = max(1, 0)
  val multiplier = 10.0.pow(decimals).toFloat()
  val scaled = value * multiplier
  val truncated = scaled.toInt()
  // Rounds half away from zero on the scaled value. For example, 3.14159 scales to 31.4159 and
  // gives 3.1, while 2.75 scales to 27.5, rounds up to 28 and gives 2.8, and -2.76 gives -2.8.
  val step = if (scaled - truncated >= 0.5f) 1 else if (truncated - scaled >= 0.5f) -1 else 0
  val rounded = (truncated + step) / multiplier
  return if (decimals > 0) rounded.toString() else rounded.toInt().toString()
}

/**
 * Builds a square album tile with its cover, a codec badge in the corner, and the title and artist
 * below. Focusing it reports through onFocused, and clicking it runs onClick.
 */
@Composable
fun AlbumTile(
  album: AlbumSummary,
  showSourceType: Boolean,
  accentColor: Color,
  onFocused: () -> Unit,
  onClick: () -> Unit,
) {
  val typography = LocalAuraTypography.current
  Column(Modifier.fillMaxWidth()) {
    Box(
        Modifier.fillMaxWidth()
            .aspectRatio(1f)
            .tvFocusHighlight(accentColor, 1.06f, 14.dp, onFocused = onFocused)
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White.copy(alpha = 0.08f))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
      if (album.coverUri != null) {
        val context = LocalContext.current
        val coverUri = album.coverUri
        // The request is remembered per cover URI, so recomposition does not build a new request.
        // The 400×400 size asks Coil to decode at that size rather than at full resolution.
        val request =
            remember(coverUri) {
              ImageRequest.Builder(context).data(album.coverUri).size(400, 400).build()
            }
        AsyncImage(model = request, contentDescription = album.album, modifier = Modifier.fillMaxSize())
      } else {
        // Without a cover, the first character of the album title, uppercased with Locale.ROOT,
        // fills the tile.
        Text(
            album.album.take(1).uppercase(Locale.ROOT),
            color = AppColors.textPrimary,
            style = typography.display,
        )
      }
      Box(
          Modifier.align(Alignment.BottomEnd)
              .padding(6.dp)
              .clip(RoundedCornerShape(6.dp))
              .background(AppColors.backgroundBase.copy(alpha = 0.72f))
              .padding(horizontal = 6.dp, vertical = 2.dp),
      ) {
        val codec = album.codec
        Text(
            if (showSourceType) codec + " \u00b7 " + album.sourceType else codec,
            style = typography.label,
        )
      }
    }
    Spacer(Modifier.height(10.dp))
    Text(album.album, overflow = TextOverflow.Ellipsis, maxLines = 1, style = typography.title)
    Text(album.artist, overflow = TextOverflow.Ellipsis, maxLines = 1, style = typography.body)
  }
}

/**
 * Splits a top-level name at its last dot. For example, "a.b.C" gives package "a.b" and class "C".
 */
public fun topLevelClassId(topLevelFqName: FqName): ClassId =
    ClassId(topLevelFqName.parent(), topLevelFqName.shortName())

/**
 * Every value parameter must carry a type, either inline or as a table index. Neither form is an
 * error.
 */
public fun valueParameterTypeOf(parameter: ProtoBuf.ValueParameter, typeTable: TypeTable): ProtoBuf.Type =
    when {
      parameter.hasType() -> parameter.type
      parameter.hasTypeId() -> typeTable[parameter.typeId]
      else -> throw IllegalStateException("No type in ProtoBuf.ValueParameter")
    }

/**
 * With density and font scale both 1, one dp and one sp each equal one pixel.
 */
public fun unitDensity(): Density = Density(1.0f, 1.0f)

/**
 * Draws a gradient card with a large title and a one-line subtitle. The card scales slightly on
 * focus and runs onClick when pressed.
 */
@Composable
fun GradientCard(
  title: String,
  subtitle: String,
  gradientColors: List<Color>,
  accentColor: Color,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  height: Dp = 84.dp,
) {
  val typography = LocalAuraTypography.current
  Box(
      modifier
          .fillMaxWidth()
          .height(height)
          .tvFocusHighlight(accentColor, 1.03f, 20.dp)
          .clip(RoundedCornerShape(20.dp))
          .background(Brush.horizontalGradient(gradientColors))
          .clickable(onClick = onClick)
          .padding(horizontal = 24.dp, vertical = 14.dp),
      contentAlignment = Alignment.CenterStart,
  ) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
      Text(title, style = typography.display)
      Text(subtitle, overflow = TextOverflow.Ellipsis, maxLines = 1, style = typography.body)
    }
  }
}

/**
 * Hosts the album grid and, above it, the fading album-detail sheet. The top capsule is shown only
 * while the grid is scrolled to its first item and no album is open.
 */
@Composable
fun LibraryScreen(
  albums: List<AlbumSummary>,
  sources: List<SourceEntity>,
  isSyncing: Boolean,
  statusSummary: String,
  isLoadingSelectedAlbumTracks: Boolean,
  selectedAlbum: AlbumSummary?,
  selectedAlbumTracks: List<AudioTrack>,
  accentColor: Color,
  onSelectSourceFilter: (Int) -> Unit,
  onContinueListening: () -> Unit,
  onRandomWalk: () -> Unit,
  onAlbumFocused: (AlbumSummary) -> Unit,
  onAlbumClick: (AlbumSummary) -> Unit,
  onCloseAlbumDetail: () -> Unit,
  onPlayAlbumTracks: (AlbumSummary, AudioTrack) -> Unit,
  onTopCapsuleVisibilityChange: (Boolean) -> Unit,
  focusRequester: FocusRequester,
) {
  val gridState = rememberLazyGridState()
  // derivedStateOf changes only when the first visible index crosses zero, so the effect below
  // does not restart on every scroll step.
  val isAtTop = remember { derivedStateOf { gridState.firstVisibleItemIndex == 0 } }
  LaunchedEffect(isAtTop.value, selectedAlbum) {
    // The capsule is reported again when either the scroll position or the selection changes, so
    // opening an album hides it even at the top.
    onTopCapsuleVisibilityChange(isAtTop.value && selectedAlbum == null)
  }
  // Coming back up, the grid settles at its top, so the capsule is back above the cards, not over them.
  LaunchedEffect(isAtTop.value) { if (isAtTop.value) gridState.scrollToItem(0) }
  // Back closes the open album first. With no album open the handler is disabled, and back goes to
  // outer handlers.
  BackHandler(enabled = selectedAlbum != null) { onCloseAlbumDetail() }
  Box(Modifier.fillMaxSize()) {
    LazyVerticalGrid(
        columns = AlbumGridCells(),
        modifier =
            Modifier.fillMaxSize()
                .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                .drawWithContent { drawGridFadeEdges() }
                .onFocusChanged { focusState -> onGridFocusChanged(focusState, selectedAlbum) },
        state = gridState,
        contentPadding = PaddingValues(start = 14.dp, top = 72.dp, end = 14.dp, bottom = 48.dp),
        reverseLayout = false,
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
      albumGridItems(
          isLoadingSelectedAlbumTracks,
          isSyncing,
          albums,
          focusRequester,
          accentColor,
          onContinueListening,
          onRandomWalk,
          statusSummary,
          onSelectSourceFilter,
          sources,
          onAlbumFocused,
          onAlbumClick,
      )
    }
    AnimatedVisibility(
        visible = selectedAlbum != null,
        enter = fadeIn(tween(200)),
        exit = fadeOut(tween(160)),
    ) {
      // During the fade-out selectedAlbum is already null while the content is still composed, so
      // this check stops the sheet from being built without an album.
      if (selectedAlbum != null) {
        AlbumDetailSheet(
            selectedAlbum,
            selectedAlbumTracks,
            accentColor,
            onPlay = { track -> onPlayAlbumTracks(selectedAlbum, track) },
            onClose = onCloseAlbumDetail,
        )
      }
    }
  }
}

/**
 * Shows a confirm dialog in a fixed-width glass drawer over a dimmed backdrop. Focus moves to the
 * dialog once, when it first appears.
 */
@JvmName("ConfirmDialog")
@Composable
fun ConfirmDialog(title: String, subtitle: String, onDismiss: () -> Unit, onConfirm: () -> Unit) {
  val typography = LocalAuraTypography.current
  val focusRequester = remember { FocusRequester() }
  LaunchedEffect(Unit) { focusRequester.requestFocus() }
  Box(
      Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.68f)),
      contentAlignment = Alignment.Center,
  ) {
    GlassPanel(
        modifier = Modifier.width(440.dp),
        style = GlassStyle.Drawer,
        shape = RoundedCornerShape(24.dp),
    ) {
      ConfirmDialogContent(title, typography, subtitle, focusRequester, onDismiss, onConfirm)
    }
  }
}

/**
 * Draws a clickable label chip tinted with the accent at a quarter opacity.
 */
@JvmName("SectionLabel")
@Composable
fun SectionLabel(text: String, accentColor: Color, modifier: Modifier = Modifier, onClick: () -> Unit) {
  val typography = LocalAuraTypography.current
  Box(
      modifier
          .tvFocusHighlight(accentColor, 1.05f, 12.dp)
          .clip(RoundedCornerShape(12.dp))
          .background(accentColor.copy(alpha = 0.25f))
          .clickable(onClick = onClick)
          .padding(horizontal = 16.dp, vertical = 8.dp),
  ) {
    Text(text, color = AppColors.accent, style = typography.label)
  }
}

/**
 * Draws the settings screen: a tab column on the left, the selected tab's panel on the right, and
 * overlays for editing a source and confirming destructive actions. All settings data comes from
 * the view model's StateFlows, and the dialog drafts live in local remembered state.
 */
@JvmName("SourceManagementScreen")
@Composable
fun SourceManagementScreen(
  accentColor: Color,
  focusRequester: FocusRequester,
  viewModel: SettingsViewModel,
) {
  val context = LocalContext.current
  val versionName =
      remember(context) {
        // Read once per context. A missing version name becomes an empty string.
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
      }
  val typography = LocalAuraTypography.current
  val sources = viewModel.sourcesState.collectAsState()
  val statusMessage = viewModel.statusMessageFlow.collectAsState()
  val isScanning = viewModel.isScanning.collectAsState()
  val scanProgress = viewModel.scanProgress.collectAsState()
  val coverCacheSize = viewModel.cacheSizeFlow.collectAsState()
  // The view model outlives the screen, so the cover cache is measured again each time it shows.
  LaunchedEffect(viewModel) { LoadCacheSizeAction(viewModel).invoke() }
  val showSourceType = viewModel.showSourceType.collectAsState()
  val highQualityCovers = viewModel.highQualityCovers.collectAsState()
  val autoResume = viewModel.autoResume.collectAsState()
  val lastScanTime = viewModel.lastScanTime.collectAsState()
  val selectedTab = remember { mutableStateOf(SettingsTab.SOURCES) }
  val pendingConfirm = remember { mutableStateOf<ConfirmAction?>(null) }
  val sourceEditor = remember { mutableStateOf<EditingFieldState?>(null) }
  val showAddSource = remember { mutableStateOf(false) }
  // pickerTarget is shared by the launcher's result callback and the pick action, so a result can
  // be handled for the source type the picker was opened for.
  val pickerTarget = remember { mutableStateOf<SourceType?>(null) }
  val newSourceType = remember { mutableStateOf(SourceType.SUBSONIC) }
  val newSourceName = remember { mutableStateOf("") }
  val newSourceUrl = remember { mutableStateOf("") }
  val newSourceUser = remember { mutableStateOf("") }
  val newSourcePassword = remember { mutableStateOf("") }
  val newSourcePath = remember { mutableStateOf("") }
  val panelFocusRequester = remember { FocusRequester() }
  val sourcePicker =
      rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { result ->
        handleSourcePickerResult(viewModel, pickerTarget, result)
      }
  val onPickSource = { launchSourcePicker(context, viewModel, sourcePicker, pickerTarget) }
  // Back is taken only while an overlay or the add-source form is open, and it closes all of them
  // at once.
  BackHandler(
      enabled = sourceEditor.value != null || pendingConfirm.value != null || showAddSource.value,
  ) {
    sourceEditor.value = null
    pendingConfirm.value = null
    showAddSource.value = false
  }
  Box(Modifier.fillMaxSize()) {
    Row(
        Modifier.fillMaxSize().padding(top = 64.dp).focusProperties {
          onSettingsFocusChanged(this, pendingConfirm, sourceEditor)
        },
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        verticalAlignment = Alignment.Top,
    ) {
      Column(
          Modifier.width(216.dp).fillMaxHeight(),
          verticalArrangement = Arrangement.spacedBy(10.dp),
      ) {
        // Moving focus onto a tab also selects it through onFocused, so the panel follows D-pad
        // movement without a click.
        SettingsTab.entries.forEachIndexed { index, tab ->
          val selected = tab == selectedTab.value
          var focusModifier: Modifier = Modifier
          val itemModifier = Modifier.fillMaxWidth()
          // The first tab receives the screen's initial focus.
          if (index == 0) {
            focusModifier = Modifier.focusRequester(focusRequester)
          }
          Box(
              itemModifier
                  .then(focusModifier)
                  .focusProperties { onTabFocusChanged(this, panelFocusRequester) }
                  .tvFocusHighlight(accentColor, 1.03f, 14.dp, onFocused = { selectedTab.value = tab })
                  .clip(RoundedCornerShape(14.dp))
                  .background(Color.White.copy(alpha = if (selected) 0.22f else 0.06f))
                  .clickable { selectedTab.value = tab }
                  .padding(horizontal = 18.dp, vertical = 14.dp),
          ) {
            Text(
                tab.title,
                color = if (selected) AppColors.accent else AppColors.textPrimary,
                style = typography.title,
            )
          }
        }
      }
      GlassPanel(
          modifier = Modifier.weight(1f).fillMaxHeight(),
          style = GlassStyle.Drawer,
          shape = RoundedCornerShape(24.dp),
      ) {
        SettingsPanelContent(
            statusMessage,
            typography,
            accentColor,
            viewModel,
            onPickSource,
            highQualityCovers,
            coverCacheSize,
            autoResume,
            isScanning,
            scanProgress,
            sources,
            showSourceType,
            lastScanTime,
            versionName,
            selectedTab,
            panelFocusRequester,
            showAddSource,
            pickerTarget,
            newSourceType,
            newSourceUrl,
            sourceEditor,
            newSourceUser,
            newSourcePassword,
            newSourcePath,
            newSourceName,
            pendingConfirm,
        )
      }
    }
    // The editor and confirm overlays are drawn after the Row, so they sit above it and cover the
    // whole screen.
    val editor = sourceEditor.value
    if (editor != null) {
      SourceEditorOverlay(editor, accentColor, onDismiss = { sourceEditor.value = null })
    }
    val confirm = pendingConfirm.value
    if (confirm != null) {
      // Title and message depend on the confirm kind. A delete confirmation includes the source's
      // name in its title.
      val title =
          when (confirm) {
            is ConfirmAction.DeleteSource ->
                "\u786e\u8ba4\u5220\u9664\u97f3\u6e90\u300a" + confirm.source.name + "\u300b\uff1f"
            ConfirmAction.ClearCoverCache ->
                "\u786e\u8ba4\u6e05\u7406\u5168\u90e8 4K \u5c01\u9762\u7f13\u5b58\uff1f"
          }
      val message =
          when (confirm) {
            is ConfirmAction.DeleteSource ->
                "\u5c06\u540c\u65f6\u79fb\u9664\u8be5\u97f3\u6e90\u5728\u672c\u5730\u7684\u66f2\u76ee\u7d22\u5f15\uff08\u4e0d\u4f1a\u5220\u9664 NAS \u6216 U \u76d8\u539f\u6587\u4ef6\uff09\u3002"
            ConfirmAction.ClearCoverCache ->
                "\u6e05\u7406\u540e\u4e0b\u6b21\u6d4f\u89c8\u4e13\u8f91\u65f6\u5c06\u91cd\u65b0\u751f\u6210 WebP \u7f29\u7565\u56fe\u3002"
          }
      ConfirmDialog(
          title,
          message,
          onDismiss = { pendingConfirm.value = null },
          onConfirm = { performConfirmAction(confirm, viewModel, pendingConfirm) },
      )
    }
  }
}

/**
 * Draws a settings row with a title, a value line and a trailing status on the right. The status
 * is the preview text when one is given, and otherwise one of two fixed labels chosen by enabled.
 */
@JvmName("SettingRow")
@Composable
fun SettingRow(
  title: String,
  value: String,
  enabled: Boolean,
  accentColor: Color,
  onClick: () -> Unit,
  preview: String? = null,
  modifier: Modifier = Modifier,
) {
  val typography = LocalAuraTypography.current
  Row(
      modifier.fillMaxWidth()
          .tvFocusHighlight(accentColor, 1.02f, 14.dp)
          .clip(RoundedCornerShape(14.dp))
          .background(Color.White.copy(alpha = 0.07f))
          .clickable(onClick = onClick)
          .padding(horizontal = 16.dp, vertical = 14.dp),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically,
  ) {
    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
      Text(title, style = typography.title)
      Text(value, style = typography.label)
    }
    Spacer(Modifier.width(12.dp))
    Text(
        preview ?: if (enabled) "\u5df2\u5f00\u542f" else "\u5df2\u5173\u95ed",
        color = if (enabled) AppColors.accent else AppColors.textPrimary,
        style = typography.title,
    )
  }
}

/**
 * Draws a fully rounded glass pill. The 999.dp radius is larger than any pill height, so the ends
 * are always round.
 */
@Composable
fun PillButton(label: String, focused: Boolean, color: Color, onClick: () -> Unit) {
  val typography = LocalAuraTypography.current
  GlassPanel(
      modifier = Modifier.tvFocusHighlight(color, 1.06f, 999.dp).clickable(onClick = onClick),
      style = GlassStyle.Pill,
      shape = RoundedCornerShape(999.dp),
  ) {
    PillButtonContent(focused, typography, label)
  }
}

/**
 * Shows a label above a value. A blank value is replaced by the placeholder at 55% opacity so it
 * reads as empty, and a real value is drawn in the accent color.
 */
@Composable
fun MetricRow(label: String, value: String, placeholder: String, color: Color, onClick: () -> Unit) {
  val typography = LocalAuraTypography.current
  Column(
      Modifier.fillMaxWidth()
          .tvFocusHighlight(color, 1.02f, 12.dp)
          .clip(RoundedCornerShape(12.dp))
          .background(Color.White.copy(alpha = 0.08f))
          .clickable(onClick = onClick)
          .padding(horizontal = 14.dp, vertical = 10.dp),
      verticalArrangement = Arrangement.spacedBy(4.dp),
  ) {
    val textColor = AppColors.textPrimary
    Text(label, color = textColor, style = typography.label)
    Text(
        if (value.isBlank()) placeholder else value,
        color = if (!value.isBlank()) AppColors.accent else textColor.copy(alpha = 0.55f),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = typography.title,
    )
  }
}

/**
 * Opens the source editor in a dimmed overlay with a draft of the name. Because the draft is keyed
 * on editor, switching to another source resets it to that source's name.
 */
@JvmName("SourceEditorOverlay")
@Composable
fun SourceEditorOverlay(editor: EditingFieldState, accentColor: Color, onDismiss: () -> Unit) {
  val typography = LocalAuraTypography.current
  val draftName = remember(editor) { mutableStateOf(editor.initialValue) }
  val focusRequester = remember { FocusRequester() }
  LaunchedEffect(editor) { focusRequester.requestFocus() }
  Box(
      Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.74f)),
      contentAlignment = Alignment.Center,
  ) {
    GlassPanel(
        modifier = Modifier.width(480.dp),
        style = GlassStyle.Drawer,
        shape = RoundedCornerShape(24.dp),
    ) {
      SourceEditorContent(editor, typography, draftName, onDismiss, focusRequester, accentColor)
    }
  }
}

// Binary search for the interval that contains the given item index.
public fun intervalIndexFor(itemIndex: Int, intervals: MutableVector<IntervalList.Interval<*>>): Int {
  var right = intervals.size - 1
  var left = 0
  while (left < right) {
    val middle = (right - left) / 2 + left
    val middleStart = intervals[middle].startIndex
    if (middleStart != itemIndex) {
      if (middleStart >= itemIndex) {
        right = middle - 1
        continue
      }
      // After moving left past middle, the search stops at middle if the next interval already
      // starts beyond itemIndex. For example, with starts 0, 5 and 12, item 7 returns 1 and item
      // 12 returns 2.
      left = middle + 1
      if (itemIndex >= intervals[left].startIndex) {
        continue
      }
    }
    left = middle
    break
  }
  return left
}

/**
 * Tells whether an offset sits where the text direction changes. Inside a line it compares the
 * character with the one before it, and at a line's start or end it compares the run with the
 * paragraph direction.
 */
public fun isBidiBoundary(layoutResult: TextLayoutResult, offset: Int): Boolean {
  val line = layoutResult.getLineForOffset(offset)
  return if (offset != layoutResult.getLineStart(line) && offset != layoutResult.getLineEnd(line, false)) {
    layoutResult.getBidiRunDirection(offset) != layoutResult.getBidiRunDirection(offset - 1)
  } else {
    layoutResult.getParagraphDirection(offset) != layoutResult.getBidiRunDirection(offset)
  }
}

/**
 * Only toIndex greater than size fails. toIndex equal to size is a valid exclusive end.
 */
public fun checkToIndex(toIndex: Int, size: Int) {
  if (toIndex > size) {
    throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
  }
}

/**
 * Parses the characters from pos up to limit as an IPv6 address, allowing one "::" and a trailing
 * dotted IPv4 part. It returns null for any malformed input.
 */
public fun decodeIpv6(pos: Int, limit: Int, input: String): InetAddress? {
  val address = ByteArray(16)
  var b = 0
  var compress = -1
  var groupOffset = -1
  var i = pos
  while (i < limit) {
    // A ninth group would overflow the 16 bytes.
    if (b == 16) return null

    if (i + 2 <= limit && input.startsWith("::", i)) {
      // Compression "::" delimiter; only one is allowed.
      if (compress != -1) return null
      i += 2
      // The "::" itself counts as one zero group. compress marks where the groups written after it
      // begin.
      b += 2
      compress = b
      if (i == limit) break
    } else if (b != 0) {
      if (input.startsWith(":", i)) {
        i++
      } else if (input.startsWith(".", i)) {
        // An embedded IPv4 address replaces the last group that was read.
        var addressOffset = b - 2
        val addressStart = addressOffset
        var j = groupOffset
        while (j < limit) {
          if (addressOffset == 16) return null
          if (addressOffset != addressStart) {
            if (input[j] != '.') return null
            j++
          }
          var value = 0
          val groupStart = j
          while (j < limit) {
            val c = input[j]
            if (c < '0' || c > '9') break
            // No leading zeros.
            if (value == 0 && groupStart != j) return null
            value = value * 10 + c.code - '0'.code
            if (value > 255) return null
            j++
          }
          // An empty octet, such as in "1..2", is rejected.
          if (j - groupStart == 0) return null
          address[addressOffset] = value.toByte()
          addressOffset++
        }
        // The IPv4 part must fill exactly four bytes, which are the two bytes of the reparsed
        // group plus two more. Nothing may follow it.
        if (addressOffset != b + 2) return null
        b += 2
        break
      } else {
        return null
      }
    }

    // Read a group of one to four hex digits.
    var value = 0
    groupOffset = i
    while (i < limit) {
      val hexDigit = input[i].parseHexDigit()
      if (hexDigit == -1) break
      value = (value shl 4) + hexDigit
      i++
    }
    val groupLength = i - groupOffset
    // Groups are one to four hex digits, so an empty group or one such as "12345" is rejected.
    if (groupLength == 0 || groupLength > 4) return null

    address[b] = (value ushr 8 and 0xff).toByte()
    address[b + 1] = (value and 0xff).toByte()
    b += 2
  }

  // Expand the "::" compression into zero groups.
  if (b != 16) {
    // Fewer than eight groups without a "::" is invalid.
    if (compress == -1) return null
    val compressed = b - compress
    System.arraycopy(address, compress, address, 16 - compressed, compressed)
    Arrays.fill(address, compress, 16 - b + compress, 0.toByte())
  }

  // The bytes are always exactly 16 here, so this builds an address without any name lookup.
  return InetAddress.getByAddress(address)
}

/**
 * The length comes from a, so b must have at least as many elements.
 */
public fun dotProduct(a: FloatArray, b: FloatArray): Float {
  val length = a.size
  var sum = 0.0f
  for (i in 0 until length) {
    sum += a[i] * b[i]
  }
  return sum
}

/**
 * Collects classifier names across all scopes into one set, so duplicates collapse. If any scope
 * cannot list its names, the whole result is null. No scopes at all gives an empty set.
 */
public fun classifierNamesOrNull(scopes: Iterable<MemberScope>): HashSet<Name>? {
  val names = HashSet<Name>()
  for (scope in scopes) {
    val scopeNames = scope.getClassifierNames() ?: return null
    names.addAll(scopeNames)
  }
  return names
}
