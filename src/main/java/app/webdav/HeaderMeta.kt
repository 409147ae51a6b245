package app.webdav

/** 从音频文件头部解析出的元数据。 */
internal data class HeaderMeta(
    val title: String? = null,
    val artist: String? = null,
    val album: String? = null,
    val durationMs: Long = 0L,
    val sampleRateHz: Int = 44_100,
    val bitDepth: Int = 16
)
