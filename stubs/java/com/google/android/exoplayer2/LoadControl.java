// Stand-in for ExoPlayer 2's LoadControl (ExoPlayer is not served on Maven Central).
package com.google.android.exoplayer2;

public interface LoadControl {}
