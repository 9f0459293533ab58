// Stand-in for AndroidVideoCache's SourceInfoStorage (the library is not served on Maven Central).
package com.danikula.videocache.sourcestorage;

public interface SourceInfoStorage {}
