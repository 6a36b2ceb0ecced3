// A stand-in for the analytics library's hit builder (obfuscated com.google.a.a.a.w): collects the
// parameters of one hit into a map.
package com.google.a.a.a;

import java.util.HashMap;
import java.util.Map;

public final class w {

    private final Map<String, String> params = new HashMap<String, String>();

    public w a(String key, String value) {
        if (value != null) {
            params.put(key, value);
        } else {
            params.remove(key);
        }
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<String, String>(params);
    }
}
