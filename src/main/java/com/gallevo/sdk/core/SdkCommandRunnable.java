/*
 * Runs one command, chosen by an integer id, when the task runs. Most ids only record a named API
 * call with ApiCallTracker. Id 4 also schedules an upload of debug files, id 9 does process-start
 * setup, and any id outside 0–11 runs initialization unconditionally.
 */
package com.gallevo.sdk.core;

import android.content.Context;

import alvarex.AlvaRexFixer;

public final class SdkCommandRunnable implements ScheduledTask {
    public final int commandId;
    public final Context context;

    public SdkCommandRunnable(Context context, int commandId) {
        this.commandId = commandId;
        this.context = context;
    }

    @Override
    public final void run() {
        int command = this.commandId;
        Context context = this.context;
        // Ids 0–3, 5–8, 10 and 11 each only record their call name and return.
        switch (command) {
            case 0:
                ApiCallTracker.onCall(context, "resumeAutoTracking");
                return;
            case 1:
                ApiCallTracker.onCall(context, "isAutoTrackingPaused");
                return;
            case 2:
                ApiCallTracker.onCall(context, "startSession");
                return;
            case 3:
                ApiCallTracker.onCall(context, "stopSession");
                return;
            case 4:
                GallevoImpl gallevoImpl = GallevoImpl.getOrCreateInstance(context);
                // With no SDK instance, nothing is recorded or scheduled.
                if (gallevoImpl != null) {
                    ApiCallTracker.onCall(context, "uploadAllDebugDataAndLogs");
                    // The upload is scheduled on the executor holder owned by the SDK instance.
                    SdkUtils.scheduleFileUpload(context, gallevoImpl.getExecutorHolder());
                    return;
                }
                return;
            case 5:
                ApiCallTracker.onCall(context, "getGallevoState");
                return;
            case 6:
                ApiCallTracker.onCall(context, "associateVehicle");
                return;
            case 7:
                ApiCallTracker.onCall(context, "dissociateVehicle");
                return;
            case 8:
                ApiCallTracker.onCall(context, "getAssociatedVehicles");
                return;
            case 9:
                // Process-start setup runs only when the stored setup is valid, and network
                // initialization only when no callback manager exists yet.
                if (GallevoImpl.isSetupValid(context)) {
                    if (NetworkUtils.sdkCallbackManager == null) {
                        NetworkUtils.getInstance().initialize(context);
                    }
                    AlvaRexFixer.handleAlvaRexOnProcessStart(context);
                    SdkUtils2.logPowerSaverStatus(context);
                    return;
                }
                return;
            case 10:
                ApiCallTracker.onCall(context, "getActiveDriveInfo");
                return;
            case 11:
                ApiCallTracker.onCall(context, "pauseAutoTracking");
                return;
            default:
                // Unlike id 9, this path checks neither setup validity nor an existing callback
                // manager.
                NetworkUtils.getInstance().initialize(context);
                AlvaRexFixer.handleAlvaRexOnProcessStart(context);
                return;
        }
    }
}
