// Stand-in for the Firebase Realtime Database client, whose server can't be had here: one
// in-memory tree for the whole process.
package com.google.firebase.database;

import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /**
     * Inner nodes are TreeMaps from child key to node, so children come in key order; any other
     * value is a leaf.
     */
    final TreeMap<String, Object> root = new TreeMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}
