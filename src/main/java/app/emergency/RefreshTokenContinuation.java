/*
 * Keeps the state of a suspended EmergencyTokenFetcher.fetchToken call, including an AccountState
 * held across the suspension. invokeSuspend records the resumed value, sets the sign bit of state
 * and re-enters fetchToken, passing null for both leading arguments and itself as the
 * continuation.
 */
package app.emergency;

import app.account.AccountState;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of EmergencyTokenFetcher.fetchToken.
public final class RefreshTokenContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public AccountState tokenRequest;
    public final EmergencyTokenFetcher service;

    public RefreshTokenContinuation(EmergencyTokenFetcher tokenFetcher, Continuation continuation) {
        super(continuation);
        this.service = tokenFetcher;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.state |= Integer.MIN_VALUE;
        return this.service.fetchToken(null, null, this);
    }
}
