/*
 * Maps native integer codes to impact sides. The constants take the counter values in declaration
 * order, so UNKNOWN=0, FRONT=1, REAR=2 and BROADSIDE=3, and swigToEnum turns a code back into its
 * constant.
 */
package com.gallevo.sdk.cdetectorlib;

public enum ImpactSide {
	UNKNOWN,
	FRONT,
	REAR,
	BROADSIDE;

	public final int swigValue() {
		return swigValue;
	}

	public static ImpactSide swigToEnum(int swigValue) {
		ImpactSide[] swigValues = ImpactSide.class.getEnumConstants();
		// Fast path when the code equals its array index: swigToEnum(2) returns REAR. Otherwise
		// the scan below runs, and swigToEnum(7) falls through it to the exception.
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (ImpactSide swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum " + ImpactSide.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private ImpactSide() {
		this.swigValue = SwigNext.next++;
	}

	@SuppressWarnings("unused")
	private ImpactSide(int swigValue) {
		this.swigValue = swigValue;
		// Moves the counter past an explicit value, so any constants declared after it continue
		// from value+1.
		SwigNext.next = swigValue + 1;
	}

	@SuppressWarnings("unused")
	private ImpactSide(ImpactSide swigEnum) {
		this.swigValue = swigEnum.swigValue;
		SwigNext.next = this.swigValue + 1;
	}

	private final int swigValue;

	// The counter behind the constants' values; a nested class, since an enum constructor can't
	// use the enum's own static fields.
	private static class SwigNext {
		private static int next = 0;
	}
}
