/*
 * Singleton one-argument function with the same body as AttachmentDirectoryGetter: it casts the
 * argument to Context and returns InstabugUtils.getInstabugFilesDirectory for it.
 */
package factories;

import android.content.Context;

import app.diagnostics2.InstabugUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class AttachmentDirectoryResolver extends FunctionReferenceImpl implements Function1 {
    public static final AttachmentDirectoryResolver INSTANCE = new AttachmentDirectoryResolver();

    public AttachmentDirectoryResolver() {
        // Arity 1 plus a name and signature are reflective metadata only; invoke does not consult
        // them.
        super(1, InstabugUtils.class, "getAttachmentInternalDirectory", "getAttachmentInternalDirectory(Landroid/content/Context;)Ljava/io/File;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        return InstabugUtils.getInstabugFilesDirectory((Context) obj);
    }
}
