/* The text runs built from a paint: the paint and the runs laid out with it, keyed by their range. */
package text

import android.text.TextPaint

class TextRuns(
    @JvmField val paint: TextPaint,
    @JvmField val runs: Map<IntRange, Any?>,
)
