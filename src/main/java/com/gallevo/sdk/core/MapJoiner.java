/*
 * Writes map entries into a StringBuilder as key, separator, value, with the converter's own
 * separator placed between entries; keys and values are rendered through the converter.
 */
package com.gallevo.sdk.core;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public final class MapJoiner {
    public final DelimitedJoiner converter;
    public final String separator;

    /**
     * An empty iterator appends nothing. With separator "=" and a converter separator of ", ",
     * entries a→1 and b→2 give "a=1, b=2" when the converter renders them as plain text.
     */
    public final void appendEntries(StringBuilder sb, Iterator it) throws IOException {
        if (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            sb.append(this.converter.toCharSequence(entry.getKey()));
            sb.append((CharSequence) this.separator);
            sb.append(this.converter.toCharSequence(entry.getValue()));
            while (it.hasNext()) {
                sb.append((CharSequence) DelimitedJoiner.getSeparator(this.converter));
                Map.Entry entry2 = (Map.Entry) it.next();
                sb.append(this.converter.toCharSequence(entry2.getKey()));
                sb.append((CharSequence) this.separator);
                sb.append(this.converter.toCharSequence(entry2.getValue()));
            }
        }
    }

    /**
     * A null separator throws NullPointerException; the converter is not checked.
     */
    public MapJoiner(DelimitedJoiner converter, String separator) {
        this.converter = converter;
        if (separator != null) {
            this.separator = separator;
            return;
        }
        throw new NullPointerException();
    }
}
