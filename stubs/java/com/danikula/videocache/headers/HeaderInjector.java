// Stand-in for AndroidVideoCache's HeaderInjector (the library is not served on Maven Central).
package com.danikula.videocache.headers;

import java.util.Map;

public interface HeaderInjector {
    Map<String, String> addHeaders(String url);
}
