/*
 * Maps native integer codes to progress stages by declaration order, UNKNOWN=0 through THIRD=3.
 * swigToEnum turns a code back into its constant and throws IllegalArgumentException for unknown
 * codes.
 */
package com.gallevo.sdk.cdetectorlib;


public enum ProgressStage {
	UNKNOWN,
	FIRST,
	SECOND,
	THIRD;

	public final int swigValue() {
		return swigValue;
	}

	public static ProgressStage swigToEnum(int swigValue) {
		ProgressStage[] swigValues = ProgressStage.class.getEnumConstants();
		// Checks the bounds before indexing, so swigToEnum(-1) skips the array, matches nothing in
		// the scan and throws. swigToEnum(1) returns FIRST directly.
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (ProgressStage swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum " + ProgressStage.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private ProgressStage() {
		// Takes the current counter and then increments it, so the four argument-less constants
		// receive 0, 1, 2 and 3.
		this.swigValue = SwigNext.next++;
	}

	@SuppressWarnings("unused")
	private ProgressStage(int swigValue) {
		this.swigValue = swigValue;
		SwigNext.next = swigValue + 1;
	}

	@SuppressWarnings("unused")
	private ProgressStage(ProgressStage swigEnum) {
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
