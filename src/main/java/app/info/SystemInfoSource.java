/*
 * Base for chained info sources: each string getter forwards to the optional delegate and returns
 * "unknown" when none is set, while getAppInfo is left abstract. Subclasses override the getters
 * they can answer and call super for the rest, which continues down the chain.
 */
package app.info;

import app.core3.ServiceHandler;

public abstract class SystemInfoSource {
    /**
     * Null ends the chain; each getter walks it recursively until a source answers or the last one
     * yields unknown.
     */
    public SystemInfoSource delegate;

    public String getLocale() {
        if (this.delegate != null) {
            return this.delegate.getLocale();
        }
        return "unknown";
    }

    public String getOs() {
        if (this.delegate != null) {
            return this.delegate.getOs();
        }
        return "unknown";
    }

    public String getModel() {
        if (this.delegate != null) {
            return this.delegate.getModel();
        }
        return "unknown";
    }

    public String getApp() {
        if (this.delegate != null) {
            return this.delegate.getApp();
        }
        return "unknown";
    }

    public String getPlatform() {
        if (this.delegate != null) {
            return this.delegate.getPlatform();
        }
        return "unknown";
    }

    public String getRendering() {
        if (this.delegate != null) {
            return this.delegate.getRendering();
        }
        return "unknown";
    }

    public abstract ServiceHandler getAppInfo();
}
