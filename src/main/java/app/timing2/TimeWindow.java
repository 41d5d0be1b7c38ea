/*
 * Adds setters for the earliest and latest times to a network log.
 */
package app.timing2;

import networkmodel.NetworkLog;

public interface TimeWindow extends NetworkLog {
    void setEarliest(long t);

    void setLatest(long t);
}
