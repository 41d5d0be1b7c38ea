// Stand-in for LaunchDarkly's LDContext (the LaunchDarkly client is not served here): the user the
// flags are evaluated for, with its attributes.
package com.launchdarkly.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LDContext {
    private final ContextKind kind;
    private final String key;
    private final Map<String, LDValue> attributes;
    private final boolean anonymous;
    private final java.util.List<LDContext> parts;

    private LDContext(ContextKind kind, String key, Map<String, LDValue> attributes, boolean anonymous) {
        this.kind = kind;
        this.key = key;
        this.attributes = attributes;
        this.anonymous = anonymous;
        this.parts = null;
    }

    private LDContext(java.util.List<LDContext> parts) {
        this.kind = ContextKind.of("multi");
        this.key = null;
        this.attributes = new LinkedHashMap<>();
        this.anonymous = false;
        this.parts = parts;
    }

    /** A context joining several single-kind ones (one of them alone stays itself). */
    static LDContext multi(java.util.List<LDContext> parts) {
        return parts.size() == 1 ? parts.get(0) : new LDContext(new java.util.ArrayList<>(parts));
    }

    /** The single-kind context of the kind named kind.a that this one holds, or null. */
    public LDContext f(c_2 kind) {
        for (int i = 0; i < g(); i++) {
            LDContext part = e(i);
            if (part.kind != null && part.kind.toString().equals(kind.a)) return part;
        }
        return null;
    }

    public static Builder builder(ContextKind kind, String key) {
        return new Builder(kind, key);
    }

    public String getKey() { return key; }
    public ContextKind getKind() { return kind; }
    public boolean isAnonymous() { return anonymous; }
    public LDValue getValue(String attribute) { return attributes.get(attribute); }

    /** Whether this context joins several kinds: a context built here has one kind. */
    public boolean o() { return parts != null; }

    /** The number of single-kind contexts this one holds. */
    public int g() { return parts == null ? 1 : parts.size(); }

    /** The single-kind context at index, or null past the end. */
    public LDContext e(int index) {
        if (parts == null) return index == 0 ? this : null;
        return index < parts.size() ? parts.get(index) : null;
    }

    public ContextKind i() { return kind; }

    public String h() { return key; }

    /** Whether the context is usable: it has a kind and a non-empty key. */
    public boolean p() { return parts != null || kind != null && key != null && !key.isEmpty(); }

    public static final class Builder {
        private final ContextKind kind;
        private final String key;
        private final Map<String, LDValue> attributes = new LinkedHashMap<>();
        private boolean anonymous;

        Builder(ContextKind kind, String key) {
            this.kind = kind;
            this.key = key;
        }

        public Builder set(String attribute, String value) { attributes.put(attribute, LDValue.of(value)); return this; }
        public Builder set(String attribute, int value) { attributes.put(attribute, LDValue.of(value)); return this; }
        public Builder set(String attribute, boolean value) { attributes.put(attribute, LDValue.of(value)); return this; }
        public Builder set(String attribute, LDValue value) { attributes.put(attribute, value); return this; }
        public Builder anonymous(boolean anonymous) { this.anonymous = anonymous; return this; }

        public LDContext build() {
            return new LDContext(kind, key, new LinkedHashMap<>(attributes), anonymous);
        }
    }
}
