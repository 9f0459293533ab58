// Stand-in for ExoPlayer 2's DefaultExtractorsFactory (ExoPlayer is not served on Maven Central).
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {}
