/*
 * Collects small static helpers, each wrapping a short fixed sequence: building strings with
 * StringBuilder, hash steps, forwarding arguments to calls on other objects, running SQL
 * statements in a row, and a Compose link text. The append helpers write into the builder they are
 * given and return its whole contents, so the caller's builder changes too. The concat and
 * newBuilder helpers start a fresh builder. No helper keeps state between calls.
 */
package app.widget

import android.database.sqlite.SQLiteDatabase
import kotlin.coroutines.CoroutineContext
import org.json.JSONException
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import java.util.HashMap

/**
 * Shared static helpers for small repeated code sequences.
 */
object CommonUtils {
    /** Whether the view shows any text. */
    @JvmStatic
    fun hasText(view: android.widget.TextView): Boolean = !android.text.TextUtils.isEmpty(view.text)

    /** Whether the view has a content description. */
    @JvmStatic
    fun hasContentDescription(view: android.view.View): Boolean = !android.text.TextUtils.isEmpty(view.contentDescription)

    /** The finished description, as a done future. */
    @JvmStatic
    fun describe(info: repro.DescriptionBuilder): java.util.concurrent.Future<repro.DescriptionBuilder> =
        java.util.concurrent.CompletableFuture.completedFuture(info)


    /** Always throws a [ClassCastException]. */
    @Throws(ClassCastException::class)
    @JvmStatic
    fun throwClassCast(l: t0.l_2): Nothing {
        throw ClassCastException()
    }

    /** Returns `(f.hashCode() + i) * i2`. */
    @JvmStatic
    fun hashFloat(f: Float, i: Int, i2: Int): Int =
        (f.hashCode() + i) * i2

    /** Returns `(j.hashCode() + i) * i2`. */
    @JvmStatic
    fun hashLong(j: Long, i: Int, i2: Int): Int =
        (j.hashCode() + i) * i2

    /**
     * Calls b on k1 with g and s, then returns gv.a0_2.f(), whose value does not come from these
     * arguments.
     */
    @JvmStatic
    fun createTracker(k1: iy.k_2, g: ly.g_2, s: String): fw.f_2 {
        k1.b(g, s)
        return gv.a0_2.f()
    }

    /**
     * Calls o() on c and returns a new h0.g2_2 built from k.
     */
    @JvmStatic
    fun createNode(c: h0.c0_2, kScope: h0.k_2, s: String, k: h0.k_2): h0.g2_2 {
        c.o()
        return h0.g2_2(k)
    }

    /**
     * Appends the Kotlin class that e0 maps clazz to, in its string form, then returns all of sb.
     */
    @JvmStatic
    fun appendClassName(e0: kotlin.jvm.internal.ReflectionFactory, clazz: Class<*>, sb: StringBuilder): String {
        sb.append(e0.getOrCreateKotlinClass(clazz))
        return sb.toString()
    }

    /**
     * Builds s, then i, then b. For example, ("Unsupported MutableState policy ", 7, " was
     * restored") gives "Unsupported MutableState policy 7 was restored".
     */
    @JvmStatic
    fun concatWithInt(s: String, i: Int, b: String): String =
        StringBuilder(s).append(i).append(b).toString()

    /**
     * Alternates text and numbers, so ("rows ", 1, "-", 5) gives "rows 1-5".
     */
    @JvmStatic
    fun concatWithTwoInts(s: String, start: Int, e: String, end: Int): String =
        StringBuilder(s).append(start).append(e).append(end).toString()

    /**
     * A null p is appended as the text null.
     */
    @JvmStatic
    fun concatStrings(s: String, p: String?): String =
        StringBuilder(s).append(p).toString()

    /**
     * With sb holding "w=", f of 1.5 and ch of ';', both the result and sb become "w=1.5;".
     */
    @JvmStatic
    fun appendFloatChar(sb: StringBuilder, f: Float, ch: Char): String {
        sb.append(f)
        sb.append(ch)
        return sb.toString()
    }

    @JvmStatic
    fun appendIntChar(sb: StringBuilder, i: Int, ch: Char): String {
        sb.append(i)
        sb.append(ch)
        return sb.toString()
    }

    /** One step of a 31-based hash: adds [value]'s hash to [acc] and multiplies by [multiplier]. */
    @JvmStatic
    fun addLongHash(value: Long, acc: Int, multiplier: Int): Int = (acc + value.hashCode()) * multiplier

    @JvmStatic
    fun appendIntString(sb: StringBuilder, i: Int, s: String): String {
        sb.append(i)
        sb.append(s)
        return sb.toString()
    }

    @JvmStatic
    fun appendLongChar(sb: StringBuilder, j: Long, ch: Char): String {
        sb.append(j)
        sb.append(ch)
        return sb.toString()
    }

    @JvmStatic
    fun appendBooleanChar(sb: StringBuilder, b: Boolean, ch: Char): String {
        sb.append(b)
        sb.append(ch)
        return sb.toString()
    }

    /** Joins the list's items with commas. */
    @JvmStatic
    fun joinWithComma(list: List<*>): String {
        val sb = StringBuilder()
        val iter = list.iterator()
        if (iter.hasNext()) {
            while (true) {
                // Each element is cast to CharSequence, so a null element or any other type
                // throws. An empty list gives "" and ["a", "b"] gives "a,b".
                sb.append(iter.next() as CharSequence)
                if (!iter.hasNext()) break
                sb.append(",")
            }
        }
        return sb.toString()
    }

    @JvmStatic
    fun appendJsonMessage(e: JSONException, sb: StringBuilder): String {
        sb.append(e.message)
        return sb.toString()
    }

    /** Formats [p1] with the first [i] entries of [args]. */
    @JvmStatic
    fun formatArgs(args: Array<Any?>, i: Int, p1: String, p2: String): String =
        String.format(p1, *args.copyOf(i))

    @JvmStatic
    fun newBuilder(s: String): StringBuilder =
        StringBuilder().append(s)

    @JvmStatic
    fun newBuilderWithInt(s: String, i: Int, s2: String): StringBuilder =
        StringBuilder(s).append(i).append(s2)

    @JvmStatic
    fun newBuilderWithInts(p1: String, p2: Int, p3: String, p4: Int, p5: String): StringBuilder =
        StringBuilder(p1).append(p2).append(p3).append(p4).append(p5)

    @JvmStatic
    fun newBuilderPair(s: String, s2: String): StringBuilder =
        StringBuilder().append(s).append(s2)

    @JvmStatic
    fun createRange(j1: ly.j_2, j2: ly.j_2, i: Int, i2: Int): ly.g_2 {
        return ly.g_2(j2, i, i2)
    }

    /**
     * Wraps clazz, the property name s, the signature s2 and the flags i in a
     * PropertyReference1Impl, and returns what e0.property1 makes of it.
     */
    @JvmStatic
    fun resolveBinding(clazz: Class<*>, s: String, s2: String, i: Int, e0: kotlin.jvm.internal.ReflectionFactory): kotlin.reflect.KProperty1<*, *> =
        e0.property1(kotlin.jvm.internal.PropertyReference1Impl(clazz, s, s2, i))

    @JvmStatic
    fun putPair(v1: Int, map: HashMap<String, Int>, k1: String, v2: Int, k2: String) {
        // k1 is written first, so when k1 equals k2 the map keeps v2.
        map[k1] = v1
        map[k2] = v2
    }

    /** Runs four SQL statements in order. */
    @JvmStatic
    fun execAll(sqLiteDatabase: SQLiteDatabase?, e1: String, p1: String, p2: String, p3: String) {
        // A null database runs nothing. If one statement throws, the statements after it do not
        // run.
        sqLiteDatabase ?: return
        sqLiteDatabase.execSQL(e1)
        sqLiteDatabase.execSQL(p1)
        sqLiteDatabase.execSQL(p2)
        sqLiteDatabase.execSQL(p3)
    }

    @JvmStatic
    fun setAllFlags(c: h0.c0_2, z1: Boolean, z2: Boolean, z3: Boolean, z4: Boolean) {
        // Calls c.p once for each flag, in order from z1 to z4.
        c.p(z1)
        c.p(z2)
        c.p(z3)
        c.p(z4)
    }

    /** Throws a [ClassCastException] when [element] is not null. */
    @JvmStatic
    fun throwIfNonNull(element: CoroutineContext.Element?) {
        // A null element returns normally.
        if (element != null) throw ClassCastException()
    }

    /**
     * [text] as a link in [style] (link colour, underlined), its whole range marked under [key];
     * a tap on the marked range runs [onClick].
     */
    @androidx.compose.runtime.Composable
    @JvmStatic
    fun LinkText(text: String, style: androidx.compose.ui.text.TextStyle, key: app.text.style.AttributeKey, onClick: () -> Unit) {
        // The annotation is tagged with key.name and spans the whole text, the same range as the
        // link style.
        val link = androidx.compose.ui.text.buildAnnotatedString {
            append(text)
            addStringAnnotation(key.name, text, 0, text.length)
            addStyle(
                androidx.compose.ui.text.SpanStyle(
                    color = androidx.compose.ui.graphics.Color(theme.AppColors.linkButtonContent.toULong()),
                    textDecoration = androidx.compose.ui.text.style.TextDecoration.Underline,
                ),
                0, text.length,
            )
        }
        // The tap handler looks up annotations under key.name at the tapped offset. Because the
        // annotation covers every character, a tap on any part of the text runs onClick.
        androidx.compose.foundation.text.ClickableText(
            link,
            androidx.compose.ui.Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
            style,
        ) { offset -> if (link.getStringAnnotations(key.name, offset, offset).isNotEmpty()) onClick() }
    }
}
