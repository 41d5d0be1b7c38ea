/*
 * Delivers Intents within the process to registrations whose filters match, queuing each matched
 * batch for a handler instead of calling receivers directly. getInstance creates one shared
 * manager bound to the application context. sendBroadcast looks up registrations by action,
 * matches each filter, appends a pending broadcast and then nudges the handler. The lookup and the
 * pending list are guarded by the monitor of the receivers map.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import bridge.BroadcastHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public final class LocalBroadcastManager {
    public final static Object lock = new Object();
    public static LocalBroadcastManager instance;

    public final Context context;

    public final HashMap receivers = new HashMap();
    /**
     * Maps an action string to a list of ReceiverRegistration; sendBroadcast reads only this map.
     */
    public final HashMap actionToReceivers = new HashMap();
    /**
     * Batches waiting for the handler, appended only while the receivers lock is held.
     */
    public final ArrayList pendingBroadcasts = new ArrayList();

    public final BroadcastHandler handler;

    public LocalBroadcastManager(Context context) {
        this.context = context;
        // The handler shares the looper of ZdThreads.handler, so its messages are handled on that
        // thread rather than on the caller's.
        this.handler = new BroadcastHandler(this, ZdThreads.handler.getLooper(), 4);
    }

    public static LocalBroadcastManager getInstance(Context context) {
        LocalBroadcastManager localBroadcastManager;
        synchronized (lock) {
            LocalBroadcastManager localBroadcastManager2 = instance;
            if (localBroadcastManager2 == null) {
                // The application context is stored so the singleton does not keep whichever
                // Activity or Service first called it.
                localBroadcastManager2 = new LocalBroadcastManager(context.getApplicationContext());
                instance = localBroadcastManager2;
            }
            localBroadcastManager = instance;
        }
        return localBroadcastManager;
    }

    public final void sendBroadcast(Intent intent) {
        String action;
        String resolvedType;
        Uri data;
        String scheme;
        Set<String> categories;
        boolean debug;
        ArrayList<ReceiverRegistration> receiverRegistrations;
        // Lookup, matching and queueing happen under one lock, so for every caller holding the
        // same lock the list and the pending queue change as one step.
        synchronized (this.receivers) {
            action = intent.getAction();
            resolvedType = intent.resolveTypeIfNeeded(this.context.getContentResolver());
            data = intent.getData();
            scheme = intent.getScheme();
            categories = intent.getCategories();
            // Bit 8 is Android's FLAG_DEBUG_LOG_RESOLUTION.
            debug = (intent.getFlags() & 8) != 0;
            if (debug) {
                intent.toString();
            }
            // Only the exact action is looked up; when nothing is registered for it, the broadcast
            // is dropped silently.
            receiverRegistrations = (ArrayList) this.actionToReceivers.get(intent.getAction());
            if (receiverRegistrations != null) {
                if (debug) {
                    receiverRegistrations.toString();
                }
                ArrayList arrayList = null;
                for (int i = 0; i < receiverRegistrations.size(); i++) {
                    ReceiverRegistration registration = (ReceiverRegistration) receiverRegistrations.get(i);
                    if (debug) {
                        Objects.toString(registration.filter);
                    }
                    // The registered flag marks a registration already taken into this batch, so a
                    // registration listed twice under the action is matched only once.
                    if (!registration.registered) {
                        // A negative match result means the filter rejected the intent.
                        int match = registration.filter.match(action, resolvedType, scheme, data, categories, "LocalBroadcastManager");
                        if (match >= 0) {
                            if (debug) {
                                Integer.toHexString(match);
                            }
                            if (arrayList == null) {
                                arrayList = new ArrayList();
                            }
                            arrayList.add(registration);
                            registration.registered = true;
                        }
                    }
                }
                if (arrayList != null) {
                    // Flags are reset before queuing so the next sendBroadcast can match these
                    // registrations again.
                    for (int i = 0; i < arrayList.size(); i++) {
                        ((ReceiverRegistration) arrayList.get(i)).registered = false;
                    }
                    this.pendingBroadcasts.add(new DataCleanupTask(intent, arrayList));
                    // Only one message 1 is kept outstanding; later broadcasts just add to the
                    // pending list while it waits.
                    if (!this.handler.hasMessages(1)) {
                        this.handler.sendEmptyMessage(1);
                    }
                }
            }
        }
    }
}
