// Stand-in for an obfuscated library context element (not served here): g is its value.
package z40;

public class a0_2 {
    public Object g;

    public a0_2(Object g) {
        this.g = g;
    }
}
