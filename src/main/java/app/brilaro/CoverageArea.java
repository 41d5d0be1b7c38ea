/*
 * Two constants for being inside or outside the coverage area.
 */
package app.brilaro;

public enum CoverageArea {
    IN_COVERAGE_AREA, NOT_IN_COVERAGE_AREA
}
