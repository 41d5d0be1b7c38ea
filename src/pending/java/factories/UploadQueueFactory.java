/*
 * Function that builds a HubController from the background executor, a new RootDirProvider and
 * DeviceUtil's stores list.
 */
package factories;

import app.dispatch.HubController;
import app.dispatch.RootDirProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UploadQueueFactory extends Lambda implements Function0 {
    public static final UploadQueueFactory INSTANCE = new UploadQueueFactory(0);

    @Override
    public final Object invoke() {
        // RootDirProvider receives the two singleton function objects rather than a resolved
        // context or directory, plus the literal 0.
        return new HubController(DeviceUtil.getBackgroundExecutor(), new RootDirProvider(ApplicationContextGetter.INSTANCE, AttachmentDirectoryGetter.INSTANCE, 0), DeviceUtil.getStoresList());
    }

    public UploadQueueFactory(int i) {
        super(i);
    }
}
