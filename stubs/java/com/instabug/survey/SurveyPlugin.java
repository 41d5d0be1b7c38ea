// Stand-in for the survey SDK's plug-in (that SDK isn't served): the context it was started with;
// d() forgets the surveys held for the user.
package com.instabug.survey;

import android.content.Context;

import java.lang.ref.WeakReference;

public class SurveyPlugin {
    public WeakReference<Context> contextWeakReference;

    /** Starts [plugin] with [context]: the plug-in keeps it (weakly). */
    public static void e(SurveyPlugin plugin, Context context) {
        if (plugin != null) plugin.contextWeakReference = new WeakReference<>(context);
    }

    public static void d() {
        az.SurveyHolder.reset();
    }
}
