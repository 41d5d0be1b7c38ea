/*
 * Info source whose getAppInfo returns a fixed ServiceHandler of constant strings; the string
 * getters are inherited.
 */
package app.info;

import app.core3.ServiceHandler;

public final class StaticSdkInfoProvider extends SystemInfoSource {
    @Override
    public final ServiceHandler getAppInfo() {
        return new ServiceHandler("android-client-sdk", "5.3.1", "android-client-sdk", "5.3.1");
    }
}
