/*
 * An immutable pair of horizontal scale and skew for text, where Identity means scale 1 and no
 * skew. Equality, hashing and printing use only these two floats.
 */
package app.text.style;

import app.settings4.CacheManager;
import app.widget.CommonUtils;

public final class TextGeometricTransform {
    public static final CacheManager Saver = new CacheManager();
    public static final TextGeometricTransform Identity = new TextGeometricTransform(1.0f, 0.0f);
    public final float scaleX;
    public final float skewX;

    public TextGeometricTransform(float scaleX, float skewX) {
        this.scaleX = scaleX;
        this.skewX = skewX;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TextGeometricTransform)) {
            return false;
        }
        TextGeometricTransform that = (TextGeometricTransform) o;
        float thatScaleX = that.scaleX;
        // The fields are compared with primitive ==, so two separate instances holding NaN are
        // never equal; only the same-reference check above matches them.
        if (this.scaleX == thatScaleX) {
            if (this.skewX == that.skewX) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        float f = this.scaleX;
        int result = Float.hashCode(f);
        int i = result * 31;
        float f2 = this.skewX;
        int f3 = Float.hashCode(f2);
        // The hash is 31 times the scaleX hash plus the skewX hash, with int overflow wrapping.
        // For Identity, 1065353216 times 31 wraps to -1333788672, and skew adds 0.
        int sum = i + f3;
        return sum;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        StringBuilder base = sb.append("TextGeometricTransform(scaleX=").append(this.scaleX).append(", skewX=");
        float skew = this.skewX;
        String result = CommonUtils.appendFloatChar(base, skew, ')');
        return result;
    }
}
