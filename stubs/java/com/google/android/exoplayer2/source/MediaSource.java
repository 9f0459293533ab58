// Stand-in for ExoPlayer 2's MediaSource (ExoPlayer is not served on Maven Central).
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

public interface MediaSource {
    MediaItem getMediaItem();
}
