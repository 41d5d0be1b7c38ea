/*
 * Saves the suspended state of SavedLocationsViewModel.loadSavedLocations, with viewModel and key
 * as slots the load can fill between resumptions; each resume stores the result, sets the state
 * sign bit and calls the static loader again with owner and itself.
 */
package location.saved;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SavedLocationContinuation extends ContinuationImpl {

    public SavedLocationsViewModel viewModel;

    public String key;

    public Object result;

    public int state;

    public final SavedLocationsViewModel owner;

    public SavedLocationContinuation(SavedLocationsViewModel savedLocationsViewModel, Continuation continuation) {
        super(continuation);
        owner = savedLocationsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // marks the continuation as resumed
        state |= Integer.MIN_VALUE;
        return SavedLocationsViewModel.loadSavedLocations(owner, this);
    }
}
