/*
 * Transport mode codes carrying fixed int values, with a reverse lookup from value to constant.
 */
package com.gallevo.sdk.core;

public enum TransportMode implements ValueHolder {
    Car(0),
    Train(1),
    Bus(2),
    Bicycle(3),
    Motorcycle(4),
    OnFoot(5),
    Transit(6),
    Flight(7),
    NotCar(98),
    Other(99);

    public final int value;


    TransportMode(int value) {
        this.value = value;
    }

    /**
     * Maps a code back to its constant; values other than 0 to 7, 98 and 99 return null rather
     * than throwing, so callers must check, and each case must match a constant's value when modes
     * are added.
     */
    public static TransportMode findByValue(int value) {
        switch (value) {
            case 0:
                return Car;
            case 1:
                return Train;
            case 2:
                return Bus;
            case 3:
                return Bicycle;
            case 4:
                return Motorcycle;
            case 5:
                return OnFoot;
            case 6:
                return Transit;
            case 7:
                return Flight;
            case 98:
                return NotCar;
            case 99:
                return Other;
            default:
                return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
