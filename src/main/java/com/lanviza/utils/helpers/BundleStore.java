/*
 * Process-wide singleton map from int ids to feedback data maps: store hands out a new id, get
 * looks it up and release drops it. All three lock the store, and a bundle stays in memory until
 * release is called with its id.
 */
package com.lanviza.utils.helpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the data collected for a feedback (screenshot included) between the shake and the
 * feedback screen, which only gets the bundle's id in its intent.
 */
public final class BundleStore {
    private static final BundleStore instance = new BundleStore();

    private final Map<Integer, HashMap<String, Object>> bundles = new HashMap<>();
    private int nextId = 1;

    private BundleStore() {
    }

    public static BundleStore getInstance() {
        return instance;
    }

    public synchronized int store(HashMap<String, Object> data) {
        // Ids start at 1 and are never reused; after Integer.MAX_VALUE stores the counter
        // overflows to negative values.
        int id = nextId++;
        bundles.put(id, data);
        return id;
    }

    public synchronized HashMap<String, Object> get(int id) {
        // Returns the stored map itself, so a reader's changes are seen by later gets; an unknown
        // or released id gives null.
        return bundles.get(id);
    }

    /**
     * A null id is ignored.
     */
    public synchronized void release(Integer id) {
        if (id != null) {
            bundles.remove(id);
        }
    }
}
