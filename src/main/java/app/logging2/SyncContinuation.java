/*
 * Saves the suspended state of Scrutinizer.sendMemberLocations, with receiver and iterator as
 * slots that method can fill between resumptions; each resume stores the result, sets the state
 * sign bit and re-enters sendMemberLocations with itself.
 */
package app.logging2;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SyncContinuation extends ContinuationImpl {

    public Scrutinizer receiver;

    public Iterator iterator;

    public Object result;

    public int state;

    public final Scrutinizer owner;

    public SyncContinuation(Scrutinizer scrutinizer, Continuation continuation) {
        super(continuation);
        owner = scrutinizer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // marks the continuation as resumed
        state |= Integer.MIN_VALUE;
        return owner.sendMemberLocations(this);
    }
}
