/*
 * Runnable that, when run, passes its stored motion to whatever listener
 * RawMotionManager.getListener returns for its owner.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.data.AccidentMotion;

public final class AccidentMotionDispatch implements Runnable {
    public final int index;
    public final RawMotionManager owner;
    public final AccidentMotion motion;

    public AccidentMotionDispatch(RawMotionManager owner, AccidentMotion motion, int index) {
        this.index = index;
        this.owner = owner;
        this.motion = motion;
    }

    @Override
    public final void run() {
        // Every variant hands the motion to the owner's listener.
        switch (index) {
            // Only index 0 has its own case; any other index, negative or large, falls to default.
            case 0:
                RawMotionManager.getListener(owner).onMotion(motion);
                return;
            default:
                RawMotionManager.getListener(owner).onMotion(motion);
                return;
        }
    }
}
