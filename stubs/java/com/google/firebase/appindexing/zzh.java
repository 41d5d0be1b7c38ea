// Stand-in for Firebase App Indexing's errors (firebase is not served here): the error of status 17602.
package com.google.firebase.appindexing;

public class zzh extends FirebaseAppIndexingException {
    public zzh(String message) {
        super(message);
    }
}
