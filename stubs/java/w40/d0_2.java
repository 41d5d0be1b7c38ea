// Stand-in for an obfuscated library context (not served here): its elements by key.
package w40;

public interface d0_2 {
    Object k0(Object key);
}
