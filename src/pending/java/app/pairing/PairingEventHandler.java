package app.pairing;

import android.util.Log;

import com.google.protobuf.Empty;
import com.heapanalytics.android.core.f_2;
import com.heapanalytics.android.core.h_2;
import com.heapanalytics.android.core.l_2;
import com.heapanalytics.android.eventdef.EVRequest;
import com.heapanalytics.android.eventdef.EVResponse;
import app.state3.EventEnvelope;

public final class PairingEventHandler implements Resettable, h_2 {
    
    public final EvStateMachine machine;
    
    public final EvNetDispatcher dispatcher;

    public final int state;

    /**
     * Each new instance subscribes itself to both alert-button events; nothing here unsubscribes.
     */
    public PairingEventHandler(EvStateMachine eventHandler, EvNetDispatcher evNetDispatcher, int state) {
        this.machine = eventHandler;
        this.dispatcher = evNetDispatcher;
        this.state = state;
        f_2.ALERT_DIALOG_NEG_BUTTON_SELECTED.addSubscriber(this);
        f_2.ALERT_DIALOG_POS_BUTTON_SELECTED.addSubscriber(this);
    }

    @Override
    public void a(EventEnvelope envelope) {

        // Switches on raw f_2 ordinals, so reordering f_2 changes which branch runs. Only
        // envelopes addressed to this instance act: 12 posts code 4, 13 posts code 3.
        switch (((f_2) envelope.event).ordinal()) {
            default:
                break;
            case 12:
                if (envelope.subscriber == this) {
                    machine.post(new PairingEventTask(machine, dispatcher, 4));
                    break;
                }
                break;
            case 13:
                if (envelope.subscriber == this) {
                    machine.post(new PairingEventTask(machine, dispatcher, 3));
                    break;
                }
                break;
        }

    }

    @Override
    public void reset() {

        Log.d("HeapPostPairStart", "PostPairStart event triggering.");
        // Code 15 sends no request and only resets the state to IDLE.
        if (state == 15) {
            machine.setState(PairingState.IDLE);
            return;
        }

        // This local shadows the field. Session info comes from machine.client, but the request
        // goes to this.dispatcher, which drops it once closed.
        EvNetDispatcher dispatcher = machine.client;

        EventRequestBuilder builderC = EVRequest.z();
        builderC.setSessionInfo(dispatcher.buildSessionInfo());

        final Empty empty = Empty.r();
        builderC.d();
        EVRequest.v((EVRequest) builderC.b, empty);

        EVRequest req = (EVRequest) builderC.b();

        final l_2 evRequest = new l_2(req, new ResponseHandler(6, this, dispatcher), EVResponse.u());

        this.dispatcher.enqueue(evRequest);
    }

}
