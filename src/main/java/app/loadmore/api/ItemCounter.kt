/*
 * Reports a number of items through a single count call.
 */
package app.loadmore.api

interface ItemCounter {
    fun count(): Int
}
