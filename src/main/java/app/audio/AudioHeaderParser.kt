/*
 * Reads title, artist, album, duration, sample rate and bit depth from the first bytes of an audio
 * file, as the SMB scanner and the WebDAV tag enrichment fetch them (64 KiB at most). It knows FLAC
 * (STREAMINFO and Vorbis comments), MP3 (ID3v2 text frames, TLEN, and the Xing/Info or MPEG frame
 * header), M4A (mvhd/mdhd, the audio sample entry and the iTunes ilst atoms) and WAV (fmt, LIST
 * INFO and data chunks). Anything cut off by the buffer's end or not understood keeps the
 * HeaderMeta default.
 */
package app.audio

import app.webdav.HeaderMeta
import java.nio.charset.Charset

/**
 * Each parser starts from a blank HeaderMeta and returns copies. A field is only replaced by a
 * non-null value, so a field that is absent or empty keeps the earlier or default value.
 */
internal object AudioHeaderParser {
    fun parseHeader(ext: String, length: Int, bytes: ByteArray): HeaderMeta {
        // Only the first min(length, bytes.size) bytes are visible. A length larger than the array
        // is clamped, and bytes past length are ignored.
        val buf = Bytes(bytes, minOf(length, bytes.size))
        // Any read past the visible size throws inside u8, and this drops every field gathered so
        // far, returning a blank HeaderMeta.
        return runCatching {
            when {
                buf.ascii(0, 4) == "fLaC" -> parseFlac(buf)
                // ID3 is only recognised at offset 0. The extension test is case-sensitive, so
                // "MP3" without an ID3 tag falls through to the later checks.
                buf.ascii(0, 3) == "ID3" || ext == "mp3" -> parseMp3(buf)
                buf.ascii(0, 4) == "RIFF" && buf.ascii(8, 4) == "WAVE" -> parseWav(buf)
                // An MP4 file opens with a box whose 4-byte size comes first, so its "ftyp" type
                // sits at bytes 4..7.
                buf.ascii(4, 4) == "ftyp" -> parseMp4(buf)
                else -> HeaderMeta()
            }
        }.getOrDefault(HeaderMeta())
    }

    /**
     * u8 throws outside 0 until size, and that is how truncation aborts a parse. ascii returns ""
     * instead of throwing, so magic checks on short buffers simply fail. text shortens n to what
     * remains, never below zero.
     */
    private class Bytes(val data: ByteArray, val size: Int) {
        fun u8(i: Int): Int = if (i in 0 until size) data[i].toInt() and 0xFF else throw IndexOutOfBoundsException()
        /**
         * be(i, 3) on 01 02 03 gives 0x010203 = 66051, while le reads the same bytes as 0x030201.
         */
        fun be(i: Int, n: Int): Long { var v = 0L; for (k in 0 until n) v = (v shl 8) or u8(i + k).toLong(); return v }
        fun le(i: Int, n: Int): Long { var v = 0L; for (k in n - 1 downTo 0) v = (v shl 8) or u8(i + k).toLong(); return v }
        fun ascii(i: Int, n: Int): String = if (i + n <= size) String(data, i, n, Charsets.ISO_8859_1) else ""
        fun text(i: Int, n: Int, cs: Charset): String = String(data, i, minOf(n, size - i).coerceAtLeast(0), cs)
    }

    /**
     * Trims NULs, spaces and a BOM. An empty result becomes null, so callers keep the old value
     * through ?:.
     */
    private fun String.tag(): String? = trim('\u0000', ' ', '\uFEFF').takeIf { it.isNotEmpty() }

    private fun parseFlac(buf: Bytes): HeaderMeta {
        var meta = HeaderMeta()
        var pos = 4
        while (pos + 4 <= buf.size) {
            // Each metadata block header has bit 7 as the last-block flag, the low 7 bits as the
            // type, and then a 3-byte big-endian length.
            val header = buf.u8(pos)
            val type = header and 0x7F
            val len = buf.be(pos + 1, 3).toInt()
            val body = pos + 4
            if (type == 0 && body + 18 <= buf.size) {
                // The sample rate is the top 20 bits of body+10..12; 44100 (0x0AC44) is stored as
                // 0A C4 4x, and shifting right by 4 recovers 0x0AC44.
                val rate = (buf.be(body + 10, 3) shr 4).toInt()
                // Five bits stored minus one: bit 0 of byte 12 over the high nibble of byte 13;
                // 16-bit audio is stored as 15 (0 and F), giving 15 + 1.
                val bits = ((buf.u8(body + 12) and 0x01) shl 4 or (buf.u8(body + 13) shr 4)) + 1
                // The total sample count has 36 bits; 441000 samples at 44100 Hz give 10000 ms,
                // and a zero rate gives 0.
                val samples = ((buf.u8(body + 13) and 0x0F).toLong() shl 32) or buf.be(body + 14, 4)
                meta = meta.copy(
                    sampleRateHz = rate,
                    bitDepth = bits,
                    durationMs = if (rate > 0) samples * 1000 / rate else 0L,
                )
            } else if (type == 4) {
                // If the comment block is cut off mid-read, the meta from before the block
                // survives.
                meta = runCatching { vorbisComments(buf, body, meta) }.getOrDefault(meta)
            }
            if (header and 0x80 != 0) break
            // A length reaching past the buffer ends the loop through the while condition.
            pos = body + len
        }
        return meta
    }

    private fun vorbisComments(buf: Bytes, start: Int, meta: HeaderMeta): HeaderMeta {
        var result = meta
        // All Vorbis lengths are little-endian. This skips the vendor string (its length plus the
        // 4-byte length field) to reach the comment count.
        var pos = start + 4 + buf.le(start, 4).toInt()
        val count = buf.le(pos, 4).toInt()
        pos += 4
        // repeat is inline, so the returns inside leave vorbisComments. A huge count from the file
        // stops as soon as the data runs out.
        repeat(count) {
            if (pos + 4 > buf.size) return result
            val len = buf.le(pos, 4).toInt()
            if (pos + 4 + len > buf.size) return result
            val comment = buf.text(pos + 4, len, Charsets.UTF_8)
            val value = comment.substringAfter('=', "").tag()
            // Keys match case-insensitively. A comment without '=' yields a null value and changes
            // nothing, and a repeated key lets the last non-empty one win.
            when (comment.substringBefore('=').uppercase()) {
                "TITLE" -> result = result.copy(title = value ?: result.title)
                "ARTIST" -> result = result.copy(artist = value ?: result.artist)
                "ALBUM" -> result = result.copy(album = value ?: result.album)
            }
            pos += 4 + len
        }
        return result
    }

    private fun parseMp3(buf: Bytes): HeaderMeta {
        var meta = HeaderMeta()
        var audioStart = 0
        if (buf.ascii(0, 3) == "ID3") {
            val version = buf.u8(3)
            val tagSize = syncSafe(buf, 6)
            // The syncsafe tag size excludes the 10-byte header, and flag 0x10 adds a 10-byte
            // footer; audioStart is where the frame search begins.
            audioStart = 10 + tagSize + if (buf.u8(5) and 0x10 != 0) 10 else 0
            var pos = 10
            if (buf.u8(5) and 0x40 != 0 && version >= 3) {
                // With flag 0x40, version 4 skips the syncsafe extended-header size as read, while
                // version 3 adds 4 for the size field itself.
                pos += if (version == 4) syncSafe(buf, pos) else 4 + buf.be(pos, 4).toInt()
            }
            // v2.2 frames have a 3-char id and 3-byte size; later versions have a 4-char id,
            // 4-byte size and 2 flag bytes.
            val idLen = if (version == 2) 3 else 4
            val headerLen = if (version == 2) 6 else 10
            while (pos + headerLen <= minOf(10 + tagSize, buf.size)) {
                val id = buf.ascii(pos, idLen)
                // Zero padding after the last frame ends the scan.
                if (id.isBlank() || id[0] == '\u0000') break
                val size = when (version) {
                    2 -> buf.be(pos + 3, 3).toInt()
                    4 -> syncSafe(buf, pos + 4)
                    else -> buf.be(pos + 4, 4).toInt()
                }
                val body = pos + headerLen
                // An empty or truncated frame stops the frame scan; the MPEG frame is still read.
                if (size <= 0 || body + size > buf.size) break
                // Only T-frames carry text. TLEN holds milliseconds as text, and non-numbers keep
                // the old duration.
                val value = if (id[0] == 'T') id3Text(buf, body, size) else null
                meta = when (id) {
                    "TIT2", "TT2" -> meta.copy(title = value ?: meta.title)
                    "TPE1", "TP1" -> meta.copy(artist = value ?: meta.artist)
                    "TALB", "TAL" -> meta.copy(album = value ?: meta.album)
                    "TLEN", "TLE" -> meta.copy(durationMs = value?.toLongOrNull() ?: meta.durationMs)
                    else -> meta
                }
                pos = body + size
            }
        }
        return mpegFrame(buf, audioStart, meta)
    }

    /**
     * Seven bits per byte: 00 00 02 01 gives (2 shl 7) or 1 = 257.
     */
    private fun syncSafe(buf: Bytes, i: Int): Int =
        (buf.u8(i) shl 21) or (buf.u8(i + 1) shl 14) or (buf.u8(i + 2) shl 7) or buf.u8(i + 3)

    private fun id3Text(buf: Bytes, start: Int, size: Int): String? {
        // The first body byte selects the encoding. Plain UTF_16 decodes a leading BOM.
        val charset = when (buf.u8(start)) {
            1 -> Charsets.UTF_16
            2 -> Charsets.UTF_16BE
            3 -> Charsets.UTF_8
            else -> Charsets.ISO_8859_1
        }
        // Only the text before the first NUL is kept, so a frame with several values yields its
        // first. A 1-byte frame gives "" and then null.
        return buf.text(start + 1, size - 1, charset).substringBefore('\u0000').tag()
    }

    /** Reads the first MPEG audio frame: its sample rate, and the duration a Xing/Info header gives. */
    private fun mpegFrame(buf: Bytes, from: Int, meta: HeaderMeta): HeaderMeta {
        var pos = from
        // Looks for the 11 set sync bits: 0xFF followed by a byte with its top three bits set.
        while (pos + 4 <= buf.size && !(buf.u8(pos) == 0xFF && buf.u8(pos + 1) and 0xE0 == 0xE0)) pos++
        if (pos + 4 > buf.size) return meta
        // Value 3 is MPEG-1, 2 is MPEG-2 and 0 is MPEG-2.5; 1 is reserved, as is rate index 3.
        val versionBits = (buf.u8(pos + 1) shr 3) and 0x03
        val rateIndex = (buf.u8(pos + 2) shr 2) and 0x03
        if (versionBits == 1 || rateIndex == 3) return meta
        val base = intArrayOf(44100, 48000, 32000)[rateIndex]
        // Index 0 gives 44100 for MPEG-1, 22050 for MPEG-2 and 11025 for MPEG-2.5.
        val rate = when (versionBits) { 3 -> base; 2 -> base / 2; else -> base / 4 }
        val mono = (buf.u8(pos + 3) shr 6) == 3
        // Channel mode 3 is single channel. The side information before a Xing/Info tag is 32 or
        // 17 bytes for MPEG-1 and 17 or 9 otherwise.
        val sideInfo = if (versionBits == 3) (if (mono) 17 else 32) else (if (mono) 9 else 17)
        val xing = pos + 4 + sideInfo
        var durationMs = meta.durationMs
        if ((buf.ascii(xing, 4) == "Xing" || buf.ascii(xing, 4) == "Info") && buf.be(xing + 4, 4) and 1L != 0L) {
            val frames = buf.be(xing + 8, 4)
            val samplesPerFrame = if (versionBits == 3) 1152 else 576
            // Flag bit 0 means a frame count follows. This replaces any TLEN duration: 10000
            // frames × 1152 × 1000 / 44100 = 261224 ms.
            durationMs = frames * samplesPerFrame * 1000 / rate
        }
        return meta.copy(sampleRateHz = rate, durationMs = durationMs)
    }

    private fun parseWav(buf: Bytes): HeaderMeta {
        var meta = HeaderMeta()
        var byteRate = 0L
        var pos = 12
        while (pos + 8 <= buf.size) {
            val id = buf.ascii(pos, 4)
            // RIFF chunk lengths are little-endian and exclude the 8-byte header.
            val len = buf.le(pos + 4, 4)
            val body = pos + 8
            when (id) {
                "fmt " -> {
                    // Within fmt, the sample rate is at +4, the byte rate at +8 and the bits per
                    // sample at +14.
                    byteRate = buf.le(body + 8, 4)
                    meta = meta.copy(sampleRateHz = buf.le(body + 4, 4).toInt(), bitDepth = buf.le(body + 14, 2).toInt())
                }
                "LIST" -> if (buf.ascii(body, 4) == "INFO") meta = wavInfo(buf, body + 4, body + len.toInt(), meta)
                "data" -> if (byteRate > 0) meta = meta.copy(durationMs = len * 1000 / byteRate)
            }
            // Odd-length chunks carry one pad byte.
            pos = body + len.toInt() + (len.toInt() and 1)
        }
        return meta
    }

    /**
     * Reads LIST/INFO subchunks up to the LIST's end, where INAM is the title, IART the artist and
     * IPRD the album.
     */
    private fun wavInfo(buf: Bytes, start: Int, end: Int, meta: HeaderMeta): HeaderMeta {
        var result = meta
        var pos = start
        while (pos + 8 <= minOf(end, buf.size)) {
            val id = buf.ascii(pos, 4)
            val len = buf.le(pos + 4, 4).toInt()
            val value = buf.text(pos + 8, len, Charsets.UTF_8).substringBefore('\u0000').tag()
            when (id) {
                "INAM" -> result = result.copy(title = value ?: result.title)
                "IART" -> result = result.copy(artist = value ?: result.artist)
                "IPRD" -> result = result.copy(album = value ?: result.album)
            }
            pos += 8 + len + (len and 1)
        }
        return result
    }

    /**
     * The children of these atoms are parsed recursively. "meta" is handled separately because 4
     * version/flag bytes precede its children.
     */
    private val MP4_CONTAINERS = setOf("moov", "trak", "mdia", "minf", "stbl", "udta", "ilst")

    private fun parseMp4(buf: Bytes): HeaderMeta = mp4Atoms(buf, 0, buf.size, HeaderMeta())

    private fun mp4Atoms(buf: Bytes, start: Int, end: Int, meta: HeaderMeta): HeaderMeta {
        var result = meta
        var pos = start
        while (pos + 8 <= minOf(end, buf.size)) {
            // The 32-bit size includes the header. A size of 1 means a 64-bit size follows the
            // type, and 0 means the atom runs to the parent's end.
            var size = buf.be(pos, 4)
            val type = buf.ascii(pos + 4, 4)
            var header = 8
            if (size == 1L) { size = buf.be(pos + 8, 8); header = 16 }
            if (size == 0L) size = (end - pos).toLong()
            // A size below the header would never advance pos, so the scan stops.
            if (size < header) break
            val body = pos + header
            // atomEnd may lie beyond the buffer; the recursive loop bound min(end, size) keeps
            // reads inside.
            val atomEnd = (pos + size).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            result = when (type) {
                in MP4_CONTAINERS -> mp4Atoms(buf, body, atomEnd, result)
                "meta" -> mp4Atoms(buf, body + 4, atomEnd, result)
                "mvhd" -> {
                    val isVersion1 = buf.u8(body) == 1
                    // Version 1 has 8-byte creation and modification times, which moves the
                    // timescale from 12 to 20 and widens the duration. For example, a scale of
                    // 1000 with duration 215000 gives 215000 ms.
                    val scale = buf.be(body + if (isVersion1) 20 else 12, 4)
                    val duration = buf.be(body + if (isVersion1) 24 else 16, if (isVersion1) 8 else 4)
                    if (scale > 0) result.copy(durationMs = duration * 1000 / scale) else result
                }
                "stsd" -> {
                    // The first sample entry follows 4 version/flag bytes and a 4-byte entry
                    // count; only that entry is read.
                    val entry = body + 8
                    val entryType = buf.ascii(entry + 4, 4)
                    if (entryType == "mp4a" || entryType == "alac") {
                        // The sample size is at entry+26. The rate is 16.16 fixed point at
                        // entry+32, and reading its high 2 bytes gives the integer Hz, so AC44
                        // 0000 becomes 44100.
                        result.copy(bitDepth = buf.be(entry + 26, 2).toInt(), sampleRateHz = buf.be(entry + 32, 2).toInt())
                    } else result
                }
                "\u00A9nam" -> result.copy(title = mp4Data(buf, body, atomEnd) ?: result.title)
                "\u00A9ART" -> result.copy(artist = mp4Data(buf, body, atomEnd) ?: result.artist)
                "\u00A9alb" -> result.copy(album = mp4Data(buf, body, atomEnd) ?: result.album)
                else -> result
            }
            pos = atomEnd
        }
        return result
    }

    private fun mp4Data(buf: Bytes, start: Int, end: Int): String? {
        if (buf.ascii(start + 4, 4) != "data") return null
        val len = buf.be(start, 4).toInt()
        // The value follows the data atom's size, type, type indicator and locale (16 bytes). A
        // length under 16 gives "" and then null.
        return buf.text(start + 16, minOf(len, end - start) - 16, Charsets.UTF_8).tag()
    }
}
