/* A source of values by index, read one index at a time (MultiLambda's valueAt callback). */
package app.layout

interface IntValueSource {
    fun valueAt(index: Int): Any?
}
