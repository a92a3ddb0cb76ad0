/*
 * Stand-in for Firebase's DatabaseReference: a slash-separated path into the in-memory tree of
 * FirebaseDatabase. Values are mapped to JSON with Gson; a write lands at once, and
 * listeners are answered on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        // No key is checked here, unlike Firebase, which throws DatabaseException for '.', '#',
        // '$', '[' or ']'.
        this.path = path.replaceAll("^/+|/+$", "").split("/+");
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, String.join("/", path) + "/" + pathString);
    }

    /**
     * Returns nothing, unlike Firebase, whose setValue returns a Task.
     */
    public void setValue(Object value) {
        JsonElement json = new Gson().toJsonTree(value);
        synchronized (database.root) {
            JsonObject node = database.root;
            for (int i = 0; i < path.length - 1; i++) {
                if (!node.has(path[i]) || !node.get(path[i]).isJsonObject()) {
                    node.add(path[i], new JsonObject());
                }
                node = node.getAsJsonObject(path[i]);
            }
            node.add(path[path.length - 1], json);
        }
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JsonElement node;
            synchronized (database.root) {
                node = database.root;
                for (String name : path) {
                    node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(name) : null;
                }
                node = node == null ? null : node.deepCopy();
            }
            listener.onDataChange(new DataSnapshot(node));
        });
    }
}
