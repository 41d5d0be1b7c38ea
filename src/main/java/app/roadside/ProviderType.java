/*
 * Two-value kind for a provider: company or technician.
 */
package app.roadside;

public enum ProviderType {
   COMPANY,
   TECHNICIAN;
}
