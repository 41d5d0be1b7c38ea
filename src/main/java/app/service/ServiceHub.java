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
}
