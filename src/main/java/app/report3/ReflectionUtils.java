/*
 * Reads a field of a CoreSession by running a task on one ResponseHandler, which the static block
 * builds once.
 */
package app.report3;

import com.instabug.library.model.session.CoreSession;

import java.lang.reflect.Field;

import app.apm.SessionDbTask;
import app.codec.ConfigRequestFactory;
import app.session.response.ResponseHandler;

public abstract class ReflectionUtils {
    public static final ResponseHandler executor;

    static {
        // The handler's target is a ConfigRequestFactory named after this class, and every
        // getFieldValue call shares this handler.
        ResponseHandler taskHandler = new ResponseHandler(0);
        taskHandler.target = new ConfigRequestFactory("ReflectionUtils");
        executor = taskHandler;
    }

    public static Object getFieldValue(Field field, CoreSession target) {
        SessionDbTask task = new SessionDbTask(field, target, 3);
        // The task wraps the field and target with mode 3, and whatever executeOrNull gives back
        // is returned unchanged.
        return executor.executeOrNull(task);
    }
}
