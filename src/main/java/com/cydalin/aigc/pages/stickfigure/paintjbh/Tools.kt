/*
 * Keeps an undo/redo history of drawing tools. pointer counts the applied tools, and undone tools
 * stay after it. Adding a tool discards that undone tail, undo and redo only move pointer, and
 * paint draws just the applied tools.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh

import com.cydalin.aigc.pages.stickfigure.paintjbh.shapes.Eraser

class Tools : ArrayList<Tool>() {

    // Number of tools currently applied; tools past it can be redone.
    var pointer = 0
        private set

    /**
     * Returns the last stored tool, which may be one that was undone; null when empty.
     */
    val current: Tool?
        get() = if (size > 0) this[size - 1] else null

    override fun addAll(elements: Collection<Tool>): Boolean {
        var result = true
        for (t in elements) {
            // Once an add returns false, the remaining elements are skipped.
            if (result && add(t).also { result = it }) {
            } else {
                result = false
            }
        }
        return result
    }

    override val size: Int
        get() = super.size

    override fun clear() {
        pointer = 0
        super.clear()
    }

    override fun contains(element: Tool): Boolean {
        return super.contains(element)
    }

    fun enableRedo(): Boolean {
        return pointer < size
    }

    fun enableUndo(): Boolean {
        return pointer > 0
    }

    override fun indexOf(element: Tool): Int {
        return super.indexOf(element)
    }

    fun isNotAllEraser(): Boolean {
        // True if any tool is not an Eraser; an empty list gives false.
        find { it !is Eraser } ?: return false
        return true
    }

    override fun lastIndexOf(element: Tool): Int {
        return super.lastIndexOf(element)
    }

    var currentPointer: Int
        get() = pointer
        set(point) {
            pointer = point
        }


    internal fun paint(canvas: PaintCanvas) {
        var p = 0
        for (tool in this) {
            // With pointer 2, the third tool makes p 3 and stops the loop, so only indices 0 and 1
            // paint.
            p++
            if (p > pointer) break
            tool.paint(canvas)
        }
    }

    fun redo(): Boolean {
        if (pointer < size) pointer++
        return enableRedo()
    }

    override fun removeAt(index: Int): Tool {
        return super.removeAt(index)
    }

    fun undo(): Boolean {
        if (pointer > 0) pointer--
        return enableUndo()
    }

    override fun add(element: Tool): Boolean {
        // With size 5 and pointer 3, two undone tools are removed, the new tool lands at index 3
        // and pointer becomes 4.
        while (size > pointer) removeAt(size - 1)
        return if (super.add(element)) {
            pointer++
            true
        } else false
    }

    override fun remove(element: Tool): Boolean {
        return super.remove(element)
    }
}
