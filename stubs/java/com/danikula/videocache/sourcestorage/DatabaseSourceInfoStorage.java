// Stand-in for AndroidVideoCache's DatabaseSourceInfoStorage (the library is not served on Maven
// Central; package-private there, public here because the code builds it). The stand-in server
// downloads nothing, so there is no source information to store.
package com.danikula.videocache.sourcestorage;

import android.content.Context;

public class DatabaseSourceInfoStorage implements SourceInfoStorage {
    public DatabaseSourceInfoStorage(Context context) {
    }
}
