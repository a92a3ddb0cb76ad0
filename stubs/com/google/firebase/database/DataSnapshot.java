/*
 * Stand-in for Firebase's DataSnapshot: a copy of one node of the in-memory tree, null where the
 * node is missing.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null || value.isJsonNull() ? null : new Gson().fromJson(value, valueType);
    }
}
