/*
 * Holds project metadata; likes and reposts start at 0 but may be null.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh

class Project {
    var uploader: String? = null
    var name: String? = null
    var timestamp: String? = null
    var likes: Int? = 0
    var reposts: Int? = 0
}
