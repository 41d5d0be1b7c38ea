// Stand-in for Firebase App Indexing's errors (firebase is not served here): the error of status 17519.
package com.google.firebase.appindexing;

public class zzc extends FirebaseAppIndexingException {
    public zzc(String message) {
        super(message);
    }
}
