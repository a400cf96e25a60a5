// Stand-in for the Firebase Realtime Database client: a path into FirebaseDatabase's in-memory tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, this.path + "/" + path);
    }

    /**
     * Stores value at this path, creating the nodes on the way; null removes the node.
     */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        String[] keys = path.substring(1).split("/");
        synchronized (database) {
            TreeMap<String, Object> node = database.root;
            for (int i = 0; i < keys.length - 1; i++) {
                Object next = node.get(keys[i]);
                if (!(next instanceof TreeMap)) {
                    if (value == null) {
                        return;
                    }
                    next = new TreeMap<String, Object>();
                    node.put(keys[i], next);
                }
                node = (TreeMap<String, Object>) next;
            }
            if (value == null) {
                node.remove(keys[keys.length - 1]);
            } else {
                node.put(keys[keys.length - 1], value);
            }
        }
    }

    /**
     * Answers the listener once, on the main thread, with what is stored at this path then.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DataSnapshot snapshot;
                synchronized (database) {
                    snapshot = new DataSnapshot(null, database.root).child(path);
                    snapshot = new DataSnapshot(snapshot.getKey(), copy(snapshot.getValue()));
                }
                listener.onDataChange(snapshot);
            }
        });
    }

    /**
     * A deep copy of the inner nodes, so that later writes leave a snapshot as it was.
     */
    @SuppressWarnings("unchecked")
    private static Object copy(Object node) {
        if (!(node instanceof TreeMap)) {
            return node;
        }
        TreeMap<String, Object> copy = new TreeMap<>();
        for (Map.Entry<String, Object> entry : ((TreeMap<String, Object>) node).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }
}
