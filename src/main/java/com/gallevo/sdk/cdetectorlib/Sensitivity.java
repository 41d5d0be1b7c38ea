/*
 * Maps native integer codes to sensitivity levels in declaration order, so UNKNOWN=0, LOW=1 and
 * HIGH=2. swigToEnum turns a code back into its constant.
 */
package com.gallevo.sdk.cdetectorlib;

public enum Sensitivity {
	UNKNOWN,
	LOW,
	HIGH;

	public final int swigValue() {
		return swigValue;
	}

	public static Sensitivity swigToEnum(int swigValue) {
		Sensitivity[] swigValues = Sensitivity.class.getEnumConstants();
		// For three constants, codes 0 to 2 hit this fast path; swigToEnum(2) gives HIGH. Code 3
		// fails the length check and, with no match in the scan, throws.
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (Sensitivity swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum " + Sensitivity.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private Sensitivity() {
		this.swigValue = SwigNext.next++;
	}

	@SuppressWarnings("unused")
	private Sensitivity(int swigValue) {
		this.swigValue = swigValue;
		SwigNext.next = swigValue + 1;
	}

	@SuppressWarnings("unused")
	private Sensitivity(Sensitivity swigEnum) {
		// Copies another constant's value and advances the counter past it, so constants after it
		// continue from there.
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
