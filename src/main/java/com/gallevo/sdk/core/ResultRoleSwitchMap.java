/*
 * Lookup tables from ResultCode and DriverRole ordinals to case numbers starting at 1, for switch
 * statements over those enums; unlisted ordinals map to 0.
 */
package com.gallevo.sdk.core;

public abstract class ResultRoleSwitchMap {
    public static final int[] $SwitchMap$com$gallevo$sdk$i$ResultStatus;
    public static final int[] $SwitchMap$com$gallevo$sdk$i$UserRole;

    static {
        int[] statusMap = new int[ResultCode.values().length];
        statusMap[ResultCode.OK.ordinal()] = 1;
        statusMap[ResultCode.ERROR.ordinal()] = 2;
        $SwitchMap$com$gallevo$sdk$i$ResultStatus = statusMap;
        int[] roleMap = new int[DriverRole.values().length];
        roleMap[DriverRole.UNKNOWN.ordinal()] = 1;
        roleMap[DriverRole.DRIVER.ordinal()] = 2;
        roleMap[DriverRole.PASSENGER.ordinal()] = 3;
        $SwitchMap$com$gallevo$sdk$i$UserRole = roleMap;
    }
}
