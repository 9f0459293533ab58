// Stand-in for ExoPlayer 2's TrackGroupArray (ExoPlayer is not served on Maven Central).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {}
