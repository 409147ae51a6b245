/*
 * Keeps the suspended state of LocalScanner.buildTrackEntity between resumptions: the fields hold
 * the file, tag values and their refs, the cover data, the retriever and the step label. On resume
 * it stores the result, sets the sign bit of label, and calls buildTrackEntity again with itself
 * as the continuation.
 */
package app.webdav

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

class ScanContinuation2(val scanner: LocalScanner, completion: ContinuationImplBase?) : ContinuationImplBase(completion) {
    var title: String? = null
    var file: File? = null
    var albumName: String? = null
    var artistName: String? = null
    var titleRef: Ref.ObjectRef<*>? = null
    var albumRef: Ref.ObjectRef<*>? = null
    var artistRef: Ref.ObjectRef<*>? = null
    var durationRef: Ref.LongRef? = null
    var trackRef: Ref.IntRef? = null
    var yearRef: Ref.IntRef? = null
    var coverPath: String? = null
    var retriever: MediaMetadataRetriever? = null
    var cover: Bitmap? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        label = label or Int.MIN_VALUE
        return scanner.buildTrackEntity(null, null, null, null, this)
    }
}

/** Calls buildTrackEntity with [completion] as its continuation, the way a resumed frame re-enters it. */
internal fun LocalScanner.buildTrackEntity(sourceId: String?, root: File?, file: File?, directoryCover: String?, completion: Continuation<Any?>): Any? =
    suspend { buildTrackEntity(sourceId!!, root!!, file!!, directoryCover) }.startCoroutineUninterceptedOrReturn(completion)
