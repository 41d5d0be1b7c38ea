/*
 * Empty marker interface: it declares no methods, so implementing it only tags a type.
 */
package com.gm.guardian.util;

public interface DataPoint {
}
