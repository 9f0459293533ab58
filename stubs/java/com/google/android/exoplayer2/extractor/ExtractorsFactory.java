// Stand-in for ExoPlayer 2's ExtractorsFactory (ExoPlayer is not served on Maven Central).
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {}
