// Stand-in for AndroidVideoCache's Md5FileNameGenerator (the library is not served on Maven Central):
// the MD5 of the URL in hex, plus the URL path's extension when it has one of at most 4 characters.
package com.danikula.videocache.file;

import android.net.Uri;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5FileNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String url) {
        String path = Uri.parse(url).getPath();
        String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 && name.length() - dot - 1 <= 4 ? name.substring(dot) : "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest)) + extension;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
