// Stands in for a Cloud Firestore document snapshot.
package com.google.firebase.firestore;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {
    /** The document's fields; null when there is no such document. */
    private final JSONObject fields;

    DocumentSnapshot(JSONObject fields) {
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    /** The field's value, or null when the field or the document is absent. */
    public <T> T get(String field, Class<T> type) {
        return fields == null ? null : type.cast(fields.opt(field));
    }

    public Map<String, Object> getData() {
        if (fields == null)
            return null;
        Map<String, Object> data = new HashMap<>();
        fields.keys().forEachRemaining(field -> data.put(field, fields.opt(field)));
        return data;
    }
}
