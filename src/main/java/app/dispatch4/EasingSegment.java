package app.dispatch4;

/** One point of CubicBezierEasing's sampled curve: the eased value and its slope there. */
public final class EasingSegment {
    public final float value;
    public final float slope;

    public EasingSegment(float value, float slope) {
        this.value = value;
        this.slope = slope;
    }
}
