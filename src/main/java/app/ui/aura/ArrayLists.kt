/* The elements of an array as a list (listOf over the array's elements). */
package app.ui.aura

fun <T> listOfArray(elements: Array<out T>): List<T> = listOf(*elements)
