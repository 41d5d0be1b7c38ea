package model;

/**
 * The base of the drive SDK's recorded data points (com.gallevo.sdk.core.DataPoint); its callers use
 * no member of it.
 */
public abstract class BaseObject {
}
