/*
 * Open base type for load-more empty states, with no members of its own.
 */
package app.loadmore.module

open class LoadMoreEmpty {
}
