/*
 * Plain mutable holder for one app start segment's name, source, start time, depth, parent key and
 * five measurement points, plus an ended flag; it has no logic.
 */
package app.trace;

import app.agent.ActionSwitchMap;
import app.config.ConfigKey;
import app.measure.MeasurementPoint;

public final class AppStartSegmentRecord {

    public String name;

    public ActionSwitchMap source;

    public long startTime;

    public int depth;

    public ConfigKey parent;

    public MeasurementPoint startSpan;

    public MeasurementPoint endSpan;

    public MeasurementPoint firstSpan;

    public MeasurementPoint lastSpan;

    public MeasurementPoint pendingSpan;

    public boolean ended;
}
