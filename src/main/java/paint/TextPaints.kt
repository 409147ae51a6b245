/* Joins paint.TextPaintUtils, the paint type the decompiled helpers name, to the platform TextPaint. */
package paint

typealias TextPaintUtils = android.text.TextPaint
