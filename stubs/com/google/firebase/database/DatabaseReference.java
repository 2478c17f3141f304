// Stands in for a Firebase Realtime Database reference: the path it points at.
package com.google.firebase.database;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }
}
