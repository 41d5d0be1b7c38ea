/*
 * Holds three integer labels for one onboarding pager page as an immutable value with field-based
 * equality. equals, hashCode and toString all read the same three fields, so two instances built
 * from the same labels are interchangeable as map keys or list items.
 */
package onboarding;

import hashing.HashCodes;

import widget.CommonUtils;

public final class HorizontalPagerContent {
    public final int heading1Label;
    public final int heading2Label;
    public final int bodyLabel;

    public HorizontalPagerContent(int i, int i2, int i3) {
        this.heading1Label = i;
        this.heading2Label = i2;
        this.bodyLabel = i3;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HorizontalPagerContent)) {
            return false;
        }
        HorizontalPagerContent horizontalPagerContent = (HorizontalPagerContent) obj;
        // Equality is by value, so any subclass or other type never matches, since the class is
        // final and the instanceof check rejects it.
        return this.heading1Label == horizontalPagerContent.heading1Label && this.heading2Label == horizontalPagerContent.heading2Label && this.bodyLabel == horizontalPagerContent.bodyLabel;
    }

    public final int hashCode() {
        // Uses exactly the three fields equals compares, so equal instances always produce equal
        // hash codes.
        return Integer.hashCode(this.bodyLabel) + HashCodes.mix(this.heading2Label, Integer.hashCode(this.heading1Label) * 31, 31);
    }

    public final String toString() {
        // Produces text like HorizontalPagerContent(heading1Label=1, heading2Label=2,
        // bodyLabel=3); the helper receives bodyLabel and the closing parenthesis.
        return CommonUtils.appendIntChar(new StringBuilder("HorizontalPagerContent(heading1Label=").append(this.heading1Label).append(", heading2Label=").append(this.heading2Label).append(", bodyLabel="), this.bodyLabel, ')');
    }
}
