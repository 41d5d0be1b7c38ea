/*
 * Kinds of info log entry; their names are persisted, so renaming breaks stored rows.
 */
package com.gm.guardian.data.remote.guardian.model

public enum class InfoLogType {
  INFO,
  ERROR,
}
