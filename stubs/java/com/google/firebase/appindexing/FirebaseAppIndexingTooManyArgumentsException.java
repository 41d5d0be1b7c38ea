// Stand-in for Firebase App Indexing's errors (firebase is not served here): the error of status 17511.
package com.google.firebase.appindexing;

public class FirebaseAppIndexingTooManyArgumentsException extends FirebaseAppIndexingException {
    public FirebaseAppIndexingTooManyArgumentsException(String message) {
        super(message);
    }
}
