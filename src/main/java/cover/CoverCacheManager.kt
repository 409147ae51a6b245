/* Joins the name the Application uses for the cover cache to the class that holds it. */
package cover

typealias CoverCacheManager = app.cover.cache.CoverCache
