// Stands in for a Cloud Firestore collection: its documents as read from the data file.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class CollectionReference {
    /** Document id to fields; null when the collection is absent. */
    private final JSONObject documents;

    CollectionReference(JSONObject documents) {
        this.documents = documents;
    }

    /** All documents in document-id order, as Firestore returns them. */
    public Task<QuerySnapshot> get() {
        TreeSet<String> ids = new TreeSet<>();
        if (documents != null)
            documents.keys().forEachRemaining(ids::add);
        List<DocumentSnapshot> snapshots = new ArrayList<>();
        for (String id : ids)
            snapshots.add(new DocumentSnapshot(documents.optJSONObject(id)));
        return Tasks.forResult(new QuerySnapshot(snapshots));
    }

    public DocumentReference document(String id) {
        return new DocumentReference(documents == null ? null : documents.optJSONObject(id));
    }
}
