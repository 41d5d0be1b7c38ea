/*
 * Three settings entries; SettingsItemMapping gives a case number to CLOSE alone.
 */
package app.settings;

public enum SettingsItem {
    LEGAL_TERMS, DELETE_ACCOUNTS, CLOSE
}
