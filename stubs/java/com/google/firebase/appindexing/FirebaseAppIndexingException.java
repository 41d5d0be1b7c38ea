// Stand-in for Firebase App Indexing's errors (firebase is not served here): the base error.
package com.google.firebase.appindexing;

public class FirebaseAppIndexingException extends Exception {
    public FirebaseAppIndexingException(String message) {
        super(message);
    }
}
