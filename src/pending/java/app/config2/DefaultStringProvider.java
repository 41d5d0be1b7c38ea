/*
 * Supplies an app token from a ChatMessage2, falling back to the shared Defaults token when the
 * message carries none.
 */
package app.config2;

import app.chat.ChatMessage2;
import app.defaults.Defaults;
import app.network6.TokenProvider;

public final class DefaultStringProvider implements TokenProvider {
    public final int mode;
    public final ChatMessage2 settings;

    public DefaultStringProvider(ChatMessage2 chatMessage22, int mode) {
        this.mode = mode;
        this.settings = chatMessage22;
    }

    @Override
    public final String getAppToken() {
        int i = this.mode;
        ChatMessage2 chatMessage22 = this.settings;
        // Both branches read the same field with the same fallback, so mode does not change the
        // returned token.
        switch (i) {
            case 0:
                String str = chatMessage22.appToken;
                // Only null triggers the fallback; any non-null token is returned unchanged.
                if (str == null) {
                    return Defaults.INSTANCE.defaultAppToken();
                }
                return str;
            default:
                String str2 = chatMessage22.appToken;
                if (str2 == null) {
                    return Defaults.INSTANCE.defaultAppToken();
                }
                return str2;
        }
    }
}
