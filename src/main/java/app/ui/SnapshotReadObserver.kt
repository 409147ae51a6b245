/* The snapshot's read observer, which the runtime keeps internal (see SnapshotCalls). */
package app.ui

import androidx.compose.runtime.snapshots.Snapshot

/** Snapshot.readObserver. */
fun Snapshot.readObserver(): ((Any) -> Unit)? = SnapshotCalls.readObserver(this)
