package com.google.firebase.messaging;

/**
 * A multipart file part of an SDK request (RequestBuilder.payload); also the builder of the
 * SDK's DetectorConfig and DvpConfig, whose four fields it holds by position. For a crash event
 * it is a throwable trimmed for the report (a type, b message, c frames, d cause) and the builder
 * of the event's execution (a threads, b exception, c signal, d binary images).
 */
public class w_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;

    public w_2() {
    }

    public w_2(int kind) {
    }

    public w_2(Throwable throwable, stacktrace.TrimmingStrategy strategy) {
        a = throwable == null ? null : throwable.getClass().getName();
        b = throwable == null ? null : throwable.getLocalizedMessage();
        c = strategy.trim(throwable == null ? new StackTraceElement[0] : throwable.getStackTrace());
        Throwable cause = throwable == null ? null : throwable.getCause();
        d = cause != null ? new w_2(cause, strategy) : null;
    }

    /** The execution built from the four parts. */
    public reportmodel.EventExecution l() {
        return new reportmodel.EventExecution(a, b, c, d);
    }

    /** An event stream's error, told to the stream's handler (b). */
    public void v(Throwable error) {
        ((app.eventsource.EventHandler) b).onError(error);
    }

    /** A messaging task's failure: kept in d. */
    public void s(Exception e) {
        d = e;
    }

    /** The item this holder carries (an announcement source's current announcement). */
    public Object a() {
        return a;
    }
}
