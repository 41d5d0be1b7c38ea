// Stand-in for Firebase Crashlytics (firebase is not served here), under the obfuscated name
// app.pipeline.PipelineHandler's send-at-crash continuation uses: one stored report file and the
// report server (SdkServer service) it goes to.
package ak;

import java.io.File;

public final class d_2 {
    public final File file;
    public final String service;

    public d_2(File file, String service) {
        this.file = file;
        this.service = service;
    }
}
