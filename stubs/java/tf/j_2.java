package tf;

import android.database.Cursor;

/** Stand-in for an obfuscated Firebase-internal type (Firebase is not served here) that com.gm.guardian.util.DispatchingCallback implements or calls; members as its callers use them. Applies a function to a cursor and closes the cursor. */
public final class j_2 {
    private j_2() {
    }

    public static Object i(Cursor cursor, h_2 function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
