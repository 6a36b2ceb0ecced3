// A stand-in for the analytics library's tracker (obfuscated com.google.a.a.a.ac): holds the
// tracker's own parameters and keeps the hits it is given in memory instead of sending them.
package com.google.a.a.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ac {

    /** Receives the finished hits. */
    public static final class Sender {
        private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

        public synchronized void a(Map<String, String> hit) {
            hits.add(new HashMap<String, String>(hit));
        }
    }

    /** Where hits go. */
    public final Sender a = new Sender();

    /** Parameters sent with every hit of this tracker. */
    public final Map<String, String> b = new HashMap<String, String>();

    ac(String trackingId) {
        b.put("&tid", trackingId);
    }

    /** Whether another hit may be sent now; the stand-in never limits. */
    public boolean a() {
        return true;
    }
}
