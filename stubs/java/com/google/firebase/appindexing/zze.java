// Stand-in for Firebase App Indexing's errors (firebase is not served here): the error of status 17516.
package com.google.firebase.appindexing;

public class zze extends FirebaseAppIndexingException {
    public zze(String message) {
        super(message);
    }
}
