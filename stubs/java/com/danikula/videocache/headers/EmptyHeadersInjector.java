// Stand-in for AndroidVideoCache's EmptyHeadersInjector (the library is not served on Maven Central).
package com.danikula.videocache.headers;

import java.util.Collections;
import java.util.Map;

public class EmptyHeadersInjector implements HeaderInjector {
    @Override
    public Map<String, String> addHeaders(String url) {
        return Collections.emptyMap();
    }
}
