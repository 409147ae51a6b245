/*
 * Stands for Hilt's ApplicationContextModule: it holds the application context, which the
 * container reads as f. Hilt's own class keeps that context package-private.
 */
package A5

import android.content.Context

class p_2(@JvmField val f: Context)
