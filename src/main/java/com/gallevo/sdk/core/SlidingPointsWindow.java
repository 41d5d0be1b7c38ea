/*
 * Keeps a bounded first-in-first-out list of points, evicting the oldest entries once it holds
 * more than maxSize. Both methods are synchronized on the window.
 */
package com.gallevo.sdk.core;

import java.util.LinkedList;
import java.util.NoSuchElementException;

public final class SlidingPointsWindow {
    public final LinkedList points;
    public final int maxSize;
    public final Class type;

    public SlidingPointsWindow(int maxSize, Class type) {
        this.maxSize = maxSize;
        this.type = type;
        this.points = new LinkedList();
    }

    public final synchronized LinkedList getPoints() {
        // Returns the live list itself, so later adds show up in the returned object.
        return this.points;
    }

    public final synchronized void add(Object point) {
        if(point == null) {
            new IllegalStateException(NetworkUtils.createLogBuilder("Null datapoint: ").append(this.type.getName()).toString());
        } else {
            this.points.add(point);

            try {
                // With maxSize 3, a fourth add leaves the list at four, and this loop then polls
                // off the first point.
                while(this.points.size() > this.maxSize) {
                    this.points.poll();
                }
            } catch (NoSuchElementException e) {
                SdkUtils.logDebug("SlidingPointsWindow", "add", NetworkUtils.createLogBuilder("Illegal state: ").append(e.getMessage()).toString());
            }

        }
    }
}
