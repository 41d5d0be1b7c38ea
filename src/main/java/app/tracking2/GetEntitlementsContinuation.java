package app.tracking2;

import java.util.Set;

/** What a fragment transition changed: the fragments that appeared and those that disappeared. */
public final class GetEntitlementsContinuation {
    public final Set<FragmentState> appeared;
    public final Set<FragmentState> disappeared;

    public GetEntitlementsContinuation(Set<FragmentState> appeared, Set<FragmentState> disappeared) {
        this.appeared = appeared;
        this.disappeared = disappeared;
    }
}
