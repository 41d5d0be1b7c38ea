/*
 * Maps the two client platforms to integer codes 1 and 2; findByValue turns a code back into its
 * constant and returns null for any other code.
 */
package com.gallevo.sdk.core;

public enum ClientType implements ValueHolder {
    ios(1),
    android(2)
    ;
    public final int value;

    // Direct Conversion
    public static ClientType findByValue(int value) {
        switch(value) {
            case 1:
                return ios;
            case 2:
                return android;
        }
        return null;
    }

    private ClientType(int value){
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
