// Stand-in for the Firebase Realtime Database client: a node of the in-memory tree as it was read.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /**
     * The stored object of a leaf, a Map of the children of an inner node, or null where nothing
     * is stored.
     */
    public Object getValue() {
        return value;
    }

    public boolean exists() {
        return value != null;
    }

    /**
     * The node at path below this one; a snapshot that does not exist where nothing is stored.
     */
    public DataSnapshot child(String path) {
        DataSnapshot snapshot = this;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                Object value = snapshot.value instanceof Map ? ((Map<?, ?>) snapshot.value).get(key) : null;
                snapshot = new DataSnapshot(key, value);
            }
        }
        return snapshot;
    }

    /**
     * The children in key order; none for a leaf.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }
}
