// Stand-in for ExoPlayer 2's Timeline (ExoPlayer is not served on Maven Central).
package com.google.android.exoplayer2;

public class Timeline {}
