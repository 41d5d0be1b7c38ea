// Stand-in for Firebase App Indexing's errors (firebase is not served here): the error of status 17513.
package com.google.firebase.appindexing;

public class zzb extends FirebaseAppIndexingException {
    public zzb(String message) {
        super(message);
    }
}
