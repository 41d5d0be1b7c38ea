/*
 * Logic-free mutable holder of an app start segment's name, source, start time, depth, parent,
 * start and end points and a finished flag.
 */
package app.trace;

import app.agent.ActionSwitchMap;
import app.config.ConfigKey;
import app.measure.MeasurementPoint;

public final class AppStartSegmentState {

    public String name;

    public ActionSwitchMap source;

    public long startTime;

    public int depth;

    public ConfigKey parent;

    public MeasurementPoint startSpan;

    public MeasurementPoint endSpan;

    public boolean finished;
}
