/* Joins util.ClassDescriptorFactory, as the SMB scanner names the header parser, to app.audio.AudioHeaderParser. */
package util

internal typealias ClassDescriptorFactory = app.audio.AudioHeaderParser
