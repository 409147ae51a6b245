/* Joins app.sources.SourceUrls, as the Subsonic client imports it, to util.SourceUrls. */
package app.sources

typealias SourceUrls = util.SourceUrls
