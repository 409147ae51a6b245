/* A corner's size, in pixels for a shape of a given packed size and density (foundation's CornerSize). */
package app.shape

interface CornerSize {
    fun toPx(shapeSize: Long, density: M0.b_2): Float
}
