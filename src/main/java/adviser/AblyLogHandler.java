/*
 * Routes each Ably log call to the two-argument handler mapped to its level, always tagging the
 * output ABLY_INTERNAL. println looks the level up in LEVEL_HANDLERS; when a handler exists it
 * receives the message first and then the throwable's localized message, each replaced by an empty
 * string when null.
 */
package adviser;

import io.ably.lib.util.Log;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import collections.MapBuilder;

/**
  Forwards Ably log messages, and the message of any attached throwable, to the handler
  registered for the log level.
*/
public final class AblyLogHandler implements Log.LogHandler {
    /**
     * Keys 2 to 6 are the only levels handled; any other level finds no handler, so println
     * forwards neither the message nor the throwable text.
     */
    public static final Map<Integer, Function2<String, String, Unit>> LEVEL_HANDLERS = MapBuilder.mapOf(new Pair[]{
            new Pair<>(2, LogdIfDebugRefA.INSTANCE),
            new Pair<>(3, LogdIfDebugRefB.INSTANCE),
            new Pair<>(4, LogdIfDebugRefC.INSTANCE),
            new Pair<>(5, LogdIfDebugRefD.INSTANCE),
            new Pair<>(6, LogeIfDebugRef.INSTANCE)});

    @Override
    public void println(int level, String tag, String msg, Throwable throwable) {
        Function2<String, String, Unit> messageHandler = LEVEL_HANDLERS.get(level);
        if (messageHandler != null) {
            messageHandler.invoke("ABLY_INTERNAL", msg != null ? msg : "");
        }

        Function2<String, String, Unit> throwableHandler = LEVEL_HANDLERS.get(level);
        if (throwableHandler != null) {
            // With no throwable, or one whose localized message is null, the handler is still
            // called, with an empty string.
            String localizedMessage = throwable != null ? throwable.getLocalizedMessage() : null;
            throwableHandler.invoke("ABLY_INTERNAL", localizedMessage != null ? localizedMessage : "");
        }
    }
}
