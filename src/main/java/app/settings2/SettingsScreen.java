/*
 * A view model for the settings screen that hands all seven of its dependencies unchanged to the
 * shared base view model. It overrides a single hook so that this screen reports the navigation
 * bar as wanted.
 */
package app.settings2;

import com.gm.guardian.data.local.Configuration;
import com.gm.guardian.data.local.LogoutHelper;
import com.gm.guardian.data.local.RemoteLogoutRelay;
import com.gm.guardian.util.FeatureFlagManager;

import app.remote.GuardianRemoteRepository;

import app.auth3.MsalAuthRepository;

import app.review.BaseViewModel;
import app.review.DispatcherProvider;

public final class SettingsScreen extends BaseViewModel {
    public SettingsScreen(DispatcherProvider dispatcher, Configuration configuration, LogoutHelper logoutHelper, RemoteLogoutRelay remoteLogoutRelay, GuardianRemoteRepository guardianRemoteRepository, MsalAuthRepository msalAuthRepository, FeatureFlagManager featureFlagManager) {
        super(dispatcher, configuration, logoutHelper, remoteLogoutRelay, guardianRemoteRepository, msalAuthRepository, featureFlagManager);
    }

    /**
     * Fixed at true, so this screen never asks for the navigation bar to be hidden.
     */
    @Override
    public final boolean shouldShowNavBar() {
        return true;
    }
}
