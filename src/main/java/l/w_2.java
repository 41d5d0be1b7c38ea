package l;

/**
 * The parts one of the SDK's coroutine scopes is made of, as they are handed to
 * com.gallevo.sdk.core.CoroutineScopeContext: the parent job (d), the dispatcher (e) and the
 * exception handler (f).
 */
public final class w_2 {
    public Object d;
    public Object e;
    public Object f;
}
