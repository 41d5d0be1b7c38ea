/*
 * Runs a two-bound delete on events. It borrows a statement from the owner's fourth slot, binds
 * both longs, executes the statement inside a transaction on the owner's first slot and then hands
 * the statement back.
 */
package app.events3;

import events.ReportWorker;

import java.util.concurrent.Callable;

import kotlin.Unit;

import roomdb.ObservableValue;
import roomdb.SharedStatement;

import sqlite.SqlStatement;

public final class EventDeleteOlderTask implements Callable {

    public final ReportWorker owner;
    public final long startTime;
    public final long endTime;


    public EventDeleteOlderTask(ReportWorker owner, long startTimeMs, long endTimeMs) {
        this.owner = owner;
        this.startTime = startTimeMs;
        this.endTime = endTimeMs;
    }

    @Override
    public final Object call() {
        SqlStatement stmt = ((SharedStatement) this.owner.fourth).acquire();
        // Order matters here: startTime fills placeholder 1 and endTime fills placeholder 2.
        stmt.bindLong(1, this.startTime);
        stmt.bindLong(2, this.endTime);

        Unit result;
        // The outer finally returns the statement to the pool even when begin, execute or end
        // throws. The inner finally ends the transaction whether or not execute succeeded.
        try {
            ((ObservableValue) this.owner.first).beginTransaction();
            try {
                stmt.execute();
                ((ObservableValue) this.owner.first).setTransactionSuccessful();
                result = Unit.a;
            } finally {
                ((ObservableValue) this.owner.first).endTransaction();
            }
        } finally {
            ((SharedStatement) this.owner.fourth).release(stmt);
        }
        return result;
    }

}
