/*
 * STAND-IN (stubs/): the performance-monitoring SDK (firebase-perf and the pieces it is built from)
 * is not served here. Only what app/logging2/ScrutinizerFactory names: the types its id-2 branch
 * casts its providers to, and the SDK object it builds from them. Nothing is measured or sent.
 */
package com.google.firebase.installations;

/** The SDK's installation-id service. */
public interface FirebaseInstallationsApi {
}
