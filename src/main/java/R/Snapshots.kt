/* The snapshot's read observer under its obfuscated name (see R.u_2). */
package R

import androidx.compose.runtime.snapshots.Snapshot

/** Snapshot.readObserver. */
fun Snapshot.f(): ((Any) -> Unit)? = u_2.readObserver(this)
