package app.ids;

import java.security.SecureRandom;

/**
 * Makes the analytics ids (user ids, session ids): random non-negative longs.
 */
public class IdGenerator {
    private final SecureRandom random = new SecureRandom();

    public long nextId() {
        return random.nextLong() & Long.MAX_VALUE;
    }
}
