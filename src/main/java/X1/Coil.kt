/* Joins the obfuscated Coil names of package X1 to coil3.compose. */
package X1

import coil3.Image
import coil3.compose.AsyncImagePainter
import coil3.request.SuccessResult

typealias i_2 = AsyncImagePainter.State.Success

/** AsyncImagePainter.State.Success.result. */
val AsyncImagePainter.State.Success.b: SuccessResult get() = result

/** SuccessResult.image. */
val SuccessResult.a: Image get() = image
