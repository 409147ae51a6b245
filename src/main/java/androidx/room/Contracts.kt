/* Joins the obfuscated androidx.room.E_2 (an R8-merged ActivityResultContract; kind 8) to the activity library's contract. */
package androidx.room

import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/** ActivityResultContracts.OpenDocumentTree, the folder picker. */
fun E_2(@Suppress("UNUSED_PARAMETER") kind: Int): ActivityResultContract<Uri?, Uri?> = ActivityResultContracts.OpenDocumentTree()
