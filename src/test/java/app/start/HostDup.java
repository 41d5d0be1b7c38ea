package app.start;

import java.io.FileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinux;

/**
 * The host's part of the phone's dup (libcore's Linux.dup, behind android.system.Os.dup), a native
 * call that Robolectric leaves answering null: the copy is the same open file, as a dup shares the
 * file and its offset (the host can't open a second descriptor on it, so closing the copy closes
 * both). ExifInterface reads a picked image's orientation through such a copy. The rest of
 * Robolectric's Linux stays as it is. Registered for every run in robolectric.properties.
 */
@Implements(className = "libcore.io.Linux", isInAndroidSdk = false, minSdk = 26)
public class HostDup extends ShadowLinux {

    @Implementation
    protected FileDescriptor dup(FileDescriptor descriptor) {
        return descriptor;
    }
}
