package com.google.android.gms.measurement.internal;

/** Stand-in for Play services measurement's internal manager (not served here); the code only holds one. */
public class zzx {
}
