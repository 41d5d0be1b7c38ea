package providers;

import app.network6.RequestBuilder;
import app.network6.TokenProvider;
import com.instabug.library.Instabug;

/** Gives the application token the SDK was started with. */
public final class DefaultTokenProvider implements TokenProvider {
    public final RequestBuilder builder;
    public final int kind;

    public DefaultTokenProvider(RequestBuilder builder, int kind) {
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public String getAppToken() {
        return Instabug.getAppToken();
    }
}
