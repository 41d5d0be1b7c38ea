/*
 * Runs a single pairing step, chosen by eventType, when reset is called. These tasks are queued
 * through EvStateMachine's post or postDelayed. Every step except the key-sequence step builds an
 * EVRequest with session info from the state machine's dispatcher and an Empty payload. It then
 * enqueues the request on this task's client together with a response handler. The farewell and
 * reject steps then reset the session and return the machine to IDLE, which drops all pending
 * tasks. The key-sequence step moves IDLE to PAIRING_INITIATION and posts a PairingEventHandler.
 * The heartbeat step reschedules itself while the device is idle and not charging.
 */
package app.pairing;

import android.util.Log;

import com.google.protobuf.Empty;
import com.heapanalytics.android.core.l_2;
import com.heapanalytics.android.eventdef.EVRequest;
import com.heapanalytics.android.eventdef.EVResponse;
import app.diagnostics2.TaggedHolder;
import app.features.OnboardingPresenter;

public final class PairingEventTask implements Resettable {
    public final int eventType;
    public final EvStateMachine with;
    /**
     * Requests are enqueued on this dispatcher, while the session info placed in them comes from
     * the dispatcher held by the state machine.
     */
    public final EvNetDispatcher client;

    public PairingEventTask(final EvStateMachine with, final EvNetDispatcher client, final int eventType) {
        this.eventType = eventType;
        this.with = with;
        this.client = client;
    }

    // Each event type builds and sends its own EV request: 0 peaceout, 1 konami, 2 heartbeat, 3 pair accept, otherwise pair reject.
    @Override
    public final void reset() {
        switch (this.eventType) {
            case 0:
                Log.d("HeapPostPeaceout", "PostPeaceout event triggering.");
                EvStateMachine evStateMachine = this.with;
                EvNetDispatcher evNetDispatcher = evStateMachine.client;
                EventRequestBuilder zBuilder = EVRequest.z();
                // Session info is captured here, before resetSession runs below, so the farewell
                // request still carries the session it ends.
                zBuilder.setSessionInfo(evNetDispatcher.buildSessionInfo());
                Empty emptyR = Empty.r();
                zBuilder.d();
                EVRequest.u((EVRequest) zBuilder.b, emptyR);
                this.client.enqueue(new l_2((EVRequest) zBuilder.b(), new TaggedHolder(this, 20), EVResponse.u()));
                // After the request is enqueued, the session is reset and the state returns to
                // IDLE. setState also cancels any pending heartbeat or other queued step.
                evNetDispatcher.resetSession();
                evStateMachine.setState(PairingState.IDLE);
                return;
            case 1:
                Log.d("HeapKonami", "Konami event triggering.");
                EvStateMachine evStateMachine2 = this.with;
                PairingState state;
                // The state is read under the state machine's monitor, the same lock setState
                // holds, so the check is ordered with any concurrent transition.
                synchronized (evStateMachine2) {
                    state = evStateMachine2.state;
                }
                // Pairing starts only from IDLE. A repeated key sequence while pairing is already
                // under way, or after it has finished, is ignored.
                if (state == PairingState.IDLE) {
                    // The state is set before posting. setState removes all pending callbacks, so
                    // posting first would cancel the new PairingEventHandler at once.
                    this.with.setState(PairingState.PAIRING_INITIATION);
                    this.with.post(new PairingEventHandler(this.with, this.client, 0));
                    return;
                }
                return;
            case 2:
                Log.d("HeapPostHeartbeat", "PostHeartbeat event triggering.");
                EvStateMachine evStateMachine3 = this.with;
                EvNetDispatcher evNetDispatcher2 = evStateMachine3.client;
                EventRequestBuilder zBuilder2 = EVRequest.z();
                zBuilder2.setSessionInfo(evNetDispatcher2.buildSessionInfo());
                Empty emptyR2 = Empty.r();
                zBuilder2.d();
                EVRequest.r((EVRequest) zBuilder2.b, emptyR2);
                // The heartbeat is skipped only when the screen is not interactive and the battery
                // is not charging; either condition alone is enough to send it. The request built
                // above is discarded in that case.
                if (!evStateMachine3.powerManager.isInteractive() && !evStateMachine3.batteryManager.isCharging()) {
                    Log.d("HeapPostHeartbeat", "Device is IDLE. Skipping heartbeat.");
                    // The heartbeat retries after 15000 ms with a new task of the same type. Any
                    // state change before then cancels the retry through setState.
                    evStateMachine3.postDelayed(new PairingEventTask(evStateMachine3, this.client, 2), 15000L, evStateMachine3.state);
                    return;
                } else {
                    this.client.enqueue(new l_2((EVRequest) zBuilder2.b(), new ResponseHandler(4, this, evNetDispatcher2), EVResponse.u()));
                    return;
                }
            case 3:
                Log.d("HeapPostPairAccept", "PostPairAccept event triggering.");
                EvStateMachine evStateMachine4 = this.with;
                EvNetDispatcher evNetDispatcher3 = evStateMachine4.client;
                EventRequestBuilder zBuilder3 = EVRequest.z();
                zBuilder3.setSessionInfo(evNetDispatcher3.buildSessionInfo());
                Empty emptyR3 = Empty.r();
                zBuilder3.d();
                EVRequest.w((EVRequest) zBuilder3.b, emptyR3);
                // Accepting only sends the request and leaves the state unchanged here. Any
                // transition is left to the ResponseHandler that receives the response.
                this.client.enqueue(new l_2((EVRequest) zBuilder3.b(), new ResponseHandler(5, this, evNetDispatcher3), EVResponse.u()));
                return;
            // Every eventType other than 0 to 3 ends up here, negative values included. Like the
            // farewell step, it resets the session and returns to IDLE after enqueuing.
            default:
                Log.d("HeapPostPairReject", "PostPairReject event triggering.");
                EvStateMachine evStateMachine5 = this.with;
                EvNetDispatcher evNetDispatcher4 = evStateMachine5.client;
                EventRequestBuilder zBuilder4 = EVRequest.z();
                zBuilder4.setSessionInfo(evNetDispatcher4.buildSessionInfo());
                Empty emptyR4 = Empty.r();
                zBuilder4.d();
                EVRequest.q((EVRequest) zBuilder4.b, emptyR4);
                this.client.enqueue(new l_2((EVRequest) zBuilder4.b(), new OnboardingPresenter(this), EVResponse.u()));
                evNetDispatcher4.resetSession();
                evStateMachine5.setState(PairingState.IDLE);
        }
    }
}
