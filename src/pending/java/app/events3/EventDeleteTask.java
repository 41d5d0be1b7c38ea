/*
 * Deletes a list of events inside a transaction on the owner's first-slot database. Kind 0
 * compiles an id IN statement with one placeholder per element; any other kind passes the list to
 * the owner's third-slot DeleteAdapter. call routes every kind to runDelete.
 */
package app.events3;

import app.mapping.BaseSessionData;
import app.widget.CommonUtils;

import events.ReportWorker;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import roomdb.DeleteAdapter;
import roomdb.ObservableValue;

import sqlite.SqlStatement;

public final class EventDeleteTask implements Callable {
    public final List ids;
    public final ReportWorker owner;
    public final int kind;

    public EventDeleteTask(ReportWorker owner, List ids, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.ids = ids;
    }

    @Override
    public final Object call() {
        // Every kind, 0 included, lands in runDelete, and that method does the real branching on
        // kind.
        switch (this.kind) {
            case 0:
            default:
                return runDelete();
        }
    }

    // Kind 0 deletes rows by id with a single statement, any other kind deletes the given records through the adapter.
    public final Unit runDelete() {
        switch (this.kind) {
            default:
                ((ObservableValue) this.owner.first).beginTransaction();
                // The adapter runs between begin and end, so the whole list is removed in one
                // transaction, and endTransaction still runs if handleMultiple throws.
                try {
                    ((DeleteAdapter) this.owner.third).handleMultiple(this.ids);
                    ((ObservableValue) this.owner.first).setTransactionSuccessful();
                    return Unit.a;
                } finally {
                    ((ObservableValue) this.owner.first).endTransaction();
                }
            case 0: {
                // The query gets as many placeholders as the list has elements, so the binding
                // loop below fills each placeholder exactly once.
                StringBuilder builder = CommonUtils.newBuilder("DELETE FROM events WHERE id IN (");
                BaseSessionData.appendPlaceholders(builder, this.ids.size());
                String query = builder.append(")").toString();
                SqlStatement stmt = ((ObservableValue) this.owner.first).compileStatement(query);
                // Bind indexes start at 1. With ids [7, 9], 7 is bound to slot 1 and 9 to slot 2.
                int idx = 1;
                for (Long id : (List<Long>) this.ids) {
                    stmt.bindLong(idx, id);
                    idx++;
                }

                ((ObservableValue) this.owner.first).beginTransaction();
                // Compiling and binding happen before the transaction opens. Only execute runs
                // inside it, and the finally ends the transaction in either case.
                try {
                    stmt.execute();
                    ((ObservableValue) this.owner.first).setTransactionSuccessful();
                    return Unit.a;
                } finally {
                    ((ObservableValue) this.owner.first).endTransaction();
                }
            }

        }
    }

}
