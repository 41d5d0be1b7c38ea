/*
 * Builds a session_serial IN filter together with its arguments; sessionLazy holds the feature
 * flags fetched once, on first access.
 */
package session;

import app.report2.CacheWriter;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;



public final class SessionQueries {
    public static final Lazy sessionLazy = LazyKt.lazy(SessionIdProvider.INSTANCE);
    public static final SessionQueries INSTANCE = new SessionQueries();

    public static Pair buildSessionFilter(ArrayList arrayList) {
        String sqlList = "session_serial IN " + CacheWriter.toSqlList(arrayList);
        ArrayList arrayList2 = new ArrayList(arrayList.size());
        // Elements must be Numbers. For example, [3, 7] yields arguments built from "3" and "7",
        // and an empty input gives an empty string list.
        Iterator<Number> it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(String.valueOf(it.next().longValue()));
        }
        return new Pair(sqlList, CacheWriter.toArgsList(arrayList2));
    }
}
