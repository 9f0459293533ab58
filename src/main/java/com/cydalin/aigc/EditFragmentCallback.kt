package com.cydalin.aigc

import app.creation.listeners.CreationPage

/** A tab page of the legacy home (MainActivity): a creation page whose login entry the home can hide. */
interface EditFragmentCallback : CreationPage {
    /** The creation pages have no login entry of their own. */
    fun updateLoginVisibility(visibility: Int) {}
}
