package com.gallevo.sdk.cdetectorlib;

import app.util.CoreUtils;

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
		// Fast path when each constant's value equals its ordinal; otherwise scan, then throw.
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (ProgressStage swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum " + ProgressStage.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private ProgressStage() {
		// Takes the shared counter's next value; all constants here use this constructor, so
		// values run consecutively.
		this.swigValue = CoreUtils.sequence++;
	}

	@SuppressWarnings("unused")
	private ProgressStage(int swigValue) {
		this.swigValue = swigValue;
		CoreUtils.sequence = swigValue + 1;
	}

	@SuppressWarnings("unused")
	private ProgressStage(ProgressStage swigEnum) {
		this.swigValue = swigEnum.swigValue;
		CoreUtils.sequence = this.swigValue + 1;
	}

	private final int swigValue;
}
