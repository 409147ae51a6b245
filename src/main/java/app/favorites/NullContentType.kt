/*
 * Maps an item index to a content type, reading the entry first so an out-of-range index throws.
 */
package app.favorites

/**
 * Content type of the lazy list item at [index]; every item shares the default `null` type.
 */
internal class NullContentType(
    private val list: List<*>,
    private val kind: Int,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        list[index]
        return null
    }
}
