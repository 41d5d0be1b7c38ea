// Stand-in for Firebase Crashlytics (firebase is not served here), under the obfuscated name the
// event writer uses: the context (a), the app data (c: its package name in fourth, build id in
// second) and the stack-trace trimming (d), and the builders of a thread entry and an exception.
package com.google.firebase.crashlytics.internal.common;

import android.content.Context;

import com.google.firebase.messaging.w_2;

import java.util.Arrays;

import reportmodel.ExceptionInfo;
import reportmodel.ImmutableEntries;
import reportmodel.StackFrame;

public final class x_2 {
    public final Context a;
    public final Object c;
    public final Object d;

    public x_2(Context a, Object c, Object d) {
        this.a = a;
        this.c = c;
        this.d = d;
    }

    /** A thread of the event: its name, importance and frames. */
    public static ImmutableEntries c(Thread thread, StackTraceElement[] frames, int importance) {
        String name = thread == null ? "" : thread.getName();
        return new ImmutableEntries(Arrays.asList(name, importance, frames(frames, importance)));
    }

    /** The exception of the event from a trimmed throwable (w_2: a type, b message, c frames, d cause). */
    public static ExceptionInfo a(w_2 trimmed, int depth) {
        ExceptionInfo cause = trimmed.d instanceof w_2 && depth < 8 ? a((w_2) trimmed.d, depth + 1) : null;
        return new ExceptionInfo((String) trimmed.a, (String) trimmed.b,
                frames((StackTraceElement[]) trimmed.c, 4), cause, 0);
    }

    private static ImmutableEntries frames(StackTraceElement[] elements, int importance) {
        java.util.ArrayList<Object> frames = new java.util.ArrayList<>();
        if (elements != null) {
            for (StackTraceElement e : elements) {
                String symbol = e.getClassName() + "." + e.getMethodName();
                long pc = e.isNativeMethod() ? Math.max(e.getLineNumber(), 0) : 0L;
                long offset = !e.isNativeMethod() && e.getLineNumber() > 0 ? e.getLineNumber() : 0L;
                frames.add(new StackFrame(pc, symbol, e.getFileName(), offset, importance));
            }
        }
        return new ImmutableEntries(frames);
    }
}
