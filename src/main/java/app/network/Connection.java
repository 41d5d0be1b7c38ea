/*
 * Mutable pair of a connection status and type, equal when both enum fields match.
 */
package app.network;

public final class Connection {
    public ConnectionStatus status;
    public ConnectionType type;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Connection)) {
            return false;
        }
        Connection other = (Connection) o;
        if (status != other.status) {
            return false;
        }
        return type == other.type;
    }

    @Override
    public final int hashCode() {
        // Both fields must be non-null here, while equals compares them with == and works with
        // nulls; changing a field after the object is stored in a hash set changes its hash.
        int result = status.hashCode() * 31;
        return type.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "Connection(status=" + status + ", type=" + type + ")";
    }
}
