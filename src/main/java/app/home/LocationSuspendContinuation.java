/*
 * Continuation for HomeViewModel.updateLocations. Besides the result and label, it carries two
 * flags, one LocationData and a List as fields that outlive each suspension. On resume it stores
 * the result, sets the resumed flag and re-enters updateLocations with null for both data
 * arguments and itself as the continuation.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.gm.guardian.model.MessageDataProto;

import java.util.List;

public final class LocationSuspendContinuation extends ContinuationImpl {
    public final HomeViewModel outer;
    public HomeViewModel owner;
    public int label;
    public boolean isFirst;
    public boolean isLast;
    public MessageDataProto.LocationData location;
    public List locations;
    public Object result;

    public LocationSuspendContinuation(HomeViewModel outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.outer.updateLocations(null, null, this);
    }
}
