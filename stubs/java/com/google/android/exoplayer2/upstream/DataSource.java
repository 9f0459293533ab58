// Stand-in for ExoPlayer 2's DataSource (ExoPlayer is not served on Maven Central).
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {}
}
