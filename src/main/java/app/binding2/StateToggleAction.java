/*
 * Acts as a no-argument callback whose mode chooses which pair of flags it sets on controller
 * before calling updateNextAction. Modes 0 and 1 set isNextEnabled opposite to isAdvisorReady and
 * publish isAdvisorReady to callAdvisorEvents. Mode 2 and any other value set isEligibleForAdvisor
 * opposite to isConsentGiven. controller must be assigned before invoke.
 */
package app.binding2;

import kotlin.jvm.functions.Function0;

import app.roadside3.NextActionViewModel;

public final class StateToggleAction implements Function0 {
    public final int mode;
     public NextActionViewModel controller;

    public StateToggleAction(int mode) {
        this.mode = mode;

    }

    public final void applyState() {
        // Mode 0 enables next, marks the advisor not ready, and publishes false.
        switch (mode) {
            case 0: {
                NextActionViewModel controller = this.controller;
                controller.isNextEnabled = true;
                controller.isAdvisorReady = false;
                controller.callAdvisorEvents.setValue(controller.isAdvisorReady);
                controller.updateNextAction();
            }
            break;
            // Mode 1 does the reverse and publishes true.
            case 1: {
                NextActionViewModel controller = this.controller;
                controller.isAdvisorReady = true;
                controller.isNextEnabled = false;
                controller.callAdvisorEvents.setValue(controller.isAdvisorReady);
                controller.updateNextAction();
            }
            break;
            // Mode 2 marks eligible and clears consent, without publishing an event.
            case 2: {
                NextActionViewModel controller = this.controller;
                controller.isEligibleForAdvisor = true;
                controller.isConsentGiven = false;
                controller.updateNextAction();

            }
            break;
            // Any mode other than 0, 1 or 2 sets consent and clears eligibility.
            default: {
                NextActionViewModel controller = this.controller;
                controller.isConsentGiven = true;
                controller.isEligibleForAdvisor = false;
                controller.updateNextAction();
            }
        }
    }

    @Override
    public final Object invoke() {
        // Every branch does the same thing: it runs applyState and returns null.
        switch (mode) {
            case 0: {
                applyState();
                return null;
            }
            case 1: {
                applyState();
                return null;
            }
            case 2: {
                applyState();
                return null;
            }

            default: {
                applyState();
                return null;
            }
        }
    }
}
