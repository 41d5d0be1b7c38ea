/*
 * Holds the state of a suspended AblyRealtimeMessenger.fetchPresenceMembers call: the resumed
 * value, a state word and an items list kept across the suspension. invokeSuspend stores the value
 * and re-enters fetchPresenceMembers with this object as its continuation.
 */
package adviser;

import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of AblyRealtimeMessenger.fetchPresenceMembers.
public final class RealtimeMessengerContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public ArrayList items;
    public final AblyRealtimeMessenger messenger;

    public RealtimeMessengerContinuation(AblyRealtimeMessenger realtimeMessenger, Continuation continuation) {
        super(continuation);
        this.messenger = realtimeMessenger;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit while keeping the low bits, so state 1 becomes 1 | 0x80000000, which
        // is -2147483647.
        this.state |= Integer.MIN_VALUE;
        return this.messenger.fetchPresenceMembers(this);
    }
}
