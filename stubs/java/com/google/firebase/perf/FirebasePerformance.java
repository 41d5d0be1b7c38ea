/*
 * STAND-IN (stubs/): the performance-monitoring SDK (firebase-perf and the pieces it is built from)
 * is not served here. Only what app/logging2/ScrutinizerFactory names: the types its id-2 branch
 * casts its providers to, and the SDK object it builds from them. Nothing is measured or sent.
 */
package com.google.firebase.perf;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

/** The SDK object, built from its dependencies; nothing is collected. */
public class FirebasePerformance {
    public FirebasePerformance(FirebaseApp app, Provider<RemoteConfigComponent> remoteConfig,
            FirebaseInstallationsApi installations, Provider<TransportFactory> transport,
            RemoteConfigManager remoteConfigManager, ConfigResolver configResolver,
            SessionManager sessionManager) {
    }
}
