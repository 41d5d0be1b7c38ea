/*
 * Holds an immutable name and value and defines equality, hashing and text by both fields. A null
 * value is allowed and only equals another null value. Instances are final, cloneable and
 * serializable.
 */
package app.auth;

import com.gm.guardian.util.ActivityInjector;

import java.io.Serializable;

import pairs.NameValueType;

public final class NameValuePair implements NameValueType, Cloneable, Serializable {
    public final String name;
    public final String value;

    public NameValuePair(String name, String value) {
        // The name is passed to ActivityInjector.checkNotNull with the label "Name" before it is
        // stored; the value gets no such check, so it may be null.
        ActivityInjector.checkNotNull(name, "Name");
        this.name = name;
        this.value = value;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (this == obj) return true;
        if (obj instanceof NameValuePair) {
            NameValuePair other = (NameValuePair) obj;
            result = this.name.equals(other.name);
            if (result) {
                // The value comparison is null-aware: two null values match, but null never
                // matches a non-null value.
                if (this.value == null ? other.value != null : !this.value.equals(other.value)) {
                    result = false;
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // The hash starts at 629, adds the name's hash and multiplies by 37, then adds the value's
        // hash. A null value adds nothing.
        int h = 629;
        if (this.name != null) h += this.name.hashCode();
        int h2 = h * 37;
        if (this.value != null) h2 += this.value.hashCode();
        return h2;
    }

    @Override
    public final String toString() {
        // A pair ("a", "1") prints as "a=1", and ("a", null) prints as just "a".
        return this.value == null
                ? this.name
                : this.name + "=" + this.value;
    }
}
