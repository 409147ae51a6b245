/* Joins app.util.SourceUrls, as the repository imports it, to util.SourceUrls. */
package app.util

typealias SourceUrls = util.SourceUrls
