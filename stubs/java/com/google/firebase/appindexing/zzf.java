// Stand-in for Firebase App Indexing's errors (firebase is not served here): the error of status 17517.
package com.google.firebase.appindexing;

public class zzf extends FirebaseAppIndexingException {
    public zzf(String message) {
        super(message);
    }
}
