// Stand-in for Firebase App Indexing's errors (firebase is not served here): the error of status 17518.
package com.google.firebase.appindexing;

public class zzd extends FirebaseAppIndexingException {
    public zzd(String message) {
        super(message);
    }
}
