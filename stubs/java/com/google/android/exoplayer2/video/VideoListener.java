// Stand-in for ExoPlayer 2's VideoListener (ExoPlayer is not served on Maven Central); the stand-in
// player renders no video, so these are never called.
package com.google.android.exoplayer2.video;

public interface VideoListener {
    default void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {}

    default void onSurfaceSizeChanged(int width, int height) {}

    default void onRenderedFirstFrame() {}
}
