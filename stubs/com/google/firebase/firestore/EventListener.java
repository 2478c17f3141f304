// Stands in for Cloud Firestore's snapshot listener.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, Exception error);
}
