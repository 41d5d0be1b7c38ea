/*
 * Single-value enum; SwitchMaps maps ROAD_SIDE_FLOW to switch case 1.
 */
package com.gm.guardian.util;

public enum FlowType {
  ROAD_SIDE_FLOW
}
