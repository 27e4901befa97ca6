// Stand-in for Google Analytics (not usable here): keeps every sent hit in memory and sends nothing.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final List<Map<String, String>> hits = new ArrayList<>();

    public void send(Map<String, String> hit) {
        hits.add(new HashMap<>(hit));
    }
}
