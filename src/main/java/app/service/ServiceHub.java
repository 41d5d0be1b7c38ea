package app.service;

/** A tuple of four values read by position (an EnabledEventDetector's fields); kind tells its use. */
public final class ServiceHub {
    public final int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;

    public ServiceHub(int kind) {
        this.kind = kind;
    }

    /** As a configuration request reads it: the event context, termination state handler, request meta and number. */
    public Object getEventContext() {
        return primary;
    }

    public Object getStateHandler() {
        return secondary;
    }

    public Object getRequestMeta() {
        return tertiary;
    }

    public Object getNumber() {
        return quaternary;
    }
}
