/*
 * Decodes a manifest with an unknown key and checks that minSdk defaults to 26. httpUrls trims
 * links, drops blank, non-HTTP and duplicate ones, and keeps first-seen order.
 */
package com.solvitec.tv.core.data.update

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class UpdateManifestTest {
    @Test
    fun httpUrlsKeepsTrimmedHttpLinksInOrderWithoutDuplicates() {
        val manifest = Json { ignoreUnknownKeys = true }.decodeFromString<UpdateManifest>(
            """{"versionCode":116,"versionName":"1.1.6","extra":1,
               "apkUrls":[" https://a.test/app.apk ","ftp://b.test/app.apk",""],
               "apkUrl":"https://a.test/app.apk","downloadUrl":"http://c.test/app.apk"}"""
        )
        assertEquals(26, manifest.minSdk)
        assertEquals(listOf("https://a.test/app.apk", "http://c.test/app.apk"), manifest.httpUrls())
    }
}
