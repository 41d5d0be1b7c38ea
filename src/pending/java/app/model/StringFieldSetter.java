/*
 * Writes a String it receives into one of four fields of a ReportWorker, the field being chosen by
 * the tag fixed at construction.
 */
package app.model;

import consumer.Consumer2;
import events.ReportWorker;

public final class StringFieldSetter implements Consumer2 {
    public final int tag;
    public final ReportWorker target;

    public StringFieldSetter(ReportWorker target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        int tag = this.tag;
        ReportWorker target = this.target;
        // Tag 0 sets third, 1 sets first, 2 sets fourth, and any other tag sets second. A
        // non-String argument throws ClassCastException, and null is stored as is.
        switch (tag) {
            case 0:
                target.third = (String) o;
                break;
            case 1:
                target.first = (String) o;
                break;
            case 2:
                target.fourth = (String) o;
                break;
            default:
                target.second = (String) o;
                break;
        }
    }
}
