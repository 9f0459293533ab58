// Stand-in for ExoPlayer 2's PlaybackParameters (ExoPlayer is not served on Maven Central).
package com.google.android.exoplayer2;

public final class PlaybackParameters {}
