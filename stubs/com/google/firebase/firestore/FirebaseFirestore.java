// Stands in for the Cloud Firestore client, which needs Google's servers. The documents come from
// a JSON file, {"collection": {"documentId": {"field": "value"}}}, named by the system property
// firestore.data (default stubs/firestore.json) and read anew at each collection(), so a listener
// added later sees what the file holds then.
package com.google.firebase.firestore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseFirestore {
    public static FirebaseFirestore getInstance() {
        return new FirebaseFirestore();
    }

    public CollectionReference collection(String name) {
        String path = System.getProperty("firestore.data", "stubs/firestore.json");
        try {
            return new CollectionReference(new JSONObject(new String(Files.readAllBytes(Paths.get(path)),
                    StandardCharsets.UTF_8)).optJSONObject(name));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read the Firestore data file " + path, e);
        }
    }
}
