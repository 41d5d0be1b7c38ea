/*
 * Enum of compression kinds, each carrying a lowercase name string that getDescription returns.
 */
package app.codec;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Possible types of compression.
 */
public enum CompressionType{
  /**
   * No compression.
   */
  UNCOMPRESSED("uncompressed"),
  /**
   * GZIP compression.
   */
  GZIP("gzip");

  /**
   * Built once at class load from values(), so getEntries returns the same list on every call.
   */
  private static final EnumEntries<CompressionType> $ENTRIES = EnumEntriesKt.enumEntries(values());

  CompressionType(String description) {
    this.description = description;
  }

  @NotNull
  private final String description;

  @NotNull
  public static EnumEntries<CompressionType> getEntries() {
    return $ENTRIES;
  }

  @NotNull
  public final String getDescription() {
    return description;
  }
}
