package app.events3;

import com.dynatrace.agent.storage.db.OneAgentDatabase;

import roomdb.SharedStatement;

public final class EventDeleteQuery extends SharedStatement {

    public final int kind;

    public EventDeleteQuery(OneAgentDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    // Kind 0 removes events older than a given age, any other kind removes all events.
    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // Deletes rows where the second value minus timestamp exceeds the first, e.g. 1000
                // < 5000 - 3500 deletes.
                return "DELETE FROM events WHERE ? < ? - timestamp";
            default:
                return "DELETE FROM events";
        }
    }
}
