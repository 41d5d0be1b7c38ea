package compat;

/** The monitor a shared holder's instance is published under. */
public final class InstanceLock {
}
