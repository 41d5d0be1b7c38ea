/*
 * Maps Client to 1 and Server to 2. findByValue reverses getValue and returns null for any other
 * number.
 */
package com.gallevo.sdk.core;

public enum EndpointType implements ValueHolder {
    Client(1),
    Server(2);

    public final int value;

    EndpointType(final int value) {
        this.value = value;
    }

    public static EndpointType findByValue(final int value) {
        switch (value) {
            case 1: {
                return Client;
            }
            case 2: {
                return Server;
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
