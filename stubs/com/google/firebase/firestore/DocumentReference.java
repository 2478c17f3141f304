// Stands in for a Cloud Firestore document reference.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class DocumentReference {
    private final JSONObject fields;

    DocumentReference(JSONObject fields) {
        this.fields = fields;
    }

    /**
     * Calls the listener on the main thread with the document, which may not exist, unless the
     * registration is removed first.
     */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        DocumentSnapshot snapshot = new DocumentSnapshot(fields);
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable delivery = () -> listener.onEvent(snapshot, null);
        handler.post(delivery);
        return () -> handler.removeCallbacks(delivery);
    }
}
