// Stands in for Cloud Firestore's handle on a snapshot listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
