// Stand-in for ExoPlayer 2's TrackSelectionArray (ExoPlayer is not served on Maven Central).
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {}
