/*
 * A fixed name and value pair that RequestBuilder uses for both headers and parameters.
 */
package app.network6;

import java.io.Serializable;

public final class Header implements Serializable {
    public final Object value;
    public final String name;
    public Header(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
