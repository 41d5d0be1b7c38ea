/*
 * Presence listener whose callback ignores every presence message it receives.
 */
package adviser;

import io.ably.lib.realtime.Presence;
import io.ably.lib.types.PresenceMessage;

public final class PresenceLogListener implements Presence.PresenceListener {
    @Override
    public void onPresenceMessage(PresenceMessage message) {
    }
}
