// Stand-in for Firebase App Indexing's errors (firebase is not served here): the error of status 17515.
package com.google.firebase.appindexing;

public class zzg extends FirebaseAppIndexingException {
    public zzg(String message) {
        super(message);
    }
}
