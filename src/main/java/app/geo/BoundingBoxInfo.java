/*
 * Stores an integer rectangle as x, y, width and height, compared and hashed by all four values.
 */
package app.geo;

import widget.CommonUtils;

public final class BoundingBoxInfo {
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public BoundingBoxInfo(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BoundingBoxInfo)) return false;
        BoundingBoxInfo that = (BoundingBoxInfo) other;
        if (this.x != that.x) return false;
        if (this.y != that.y) return false;
        if (this.width != that.width) return false;
        return this.height == that.height;
    }

    @Override
    public final int hashCode() {
        // x's hash is multiplied by 31 and then mixed with y and width by CommonUtils.hashMixInt,
        // using 31 each time; height's hash is added last.
        int h = Integer.hashCode(this.x);
        return Integer.hashCode(this.height)
                + CommonUtils.hashMixInt(this.width, CommonUtils.hashMixInt(this.y, h * 31, 31), 31);
    }

    @Override
    public final String toString() {
        // Builds text such as "BoundingBoxInfo(x=1, y=2, width=3, height=4)", with
        // CommonUtils.appendIntChar appending the height and the closing parenthesis.
        StringBuilder sb = new StringBuilder("BoundingBoxInfo(x=");
        sb.append(this.x);
        sb.append(", y=");
        sb.append(this.y);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        return CommonUtils.appendIntChar(sb, this.height, ')');
    }
}
