// Stand-in for ExoPlayer 2's DefaultAllocator (ExoPlayer is not served on Maven Central): allocates nothing.
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator {
    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
    }
}
