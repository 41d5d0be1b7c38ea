// Stand-in for Firebase App Indexing's errors (firebase is not served here): the error of status 17514.
package com.google.firebase.appindexing;

public class zza extends FirebaseAppIndexingException {
    public zza(String message) {
        super(message);
    }
}
