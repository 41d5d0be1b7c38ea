package com.gallevo.sdk.cdetectorlib;

import com.gm.guardian.util.ActivityInjector;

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
		// Direct lookup works only while values equal ordinals; any gap falls through to the scan.
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (ImpactSide swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum " + ImpactSide.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private ImpactSide() {
		// Each no-arg constant takes and advances the shared counter, so declaration order fixes
		// the values.
		this.swigValue = ActivityInjector.nextValue++;
	}

	@SuppressWarnings("unused")
	private ImpactSide(int swigValue) {
		this.swigValue = swigValue;
		ActivityInjector.nextValue = swigValue + 1;
	}

	@SuppressWarnings("unused")
	private ImpactSide(ImpactSide swigEnum) {
		this.swigValue = swigEnum.swigValue;
		ActivityInjector.nextValue = this.swigValue + 1;
	}

	private final int swigValue;
}
