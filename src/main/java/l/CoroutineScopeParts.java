package l;

/**
 * The parts one of the SDK's coroutine scopes is made of, as they are handed to
 * com.gallevo.sdk.core.CoroutineScopeContext: the parent job, the dispatcher and the
 * exception handler.
 */
public final class CoroutineScopeParts {
    public Object parentJob;
    public Object dispatcher;
    public Object exceptionHandler;
}
