/*
 * Defines the three roles a user may hold: manager, owner or member.
 */
package com.gm.guardian.data.remote.guardian.model

enum class UserRole {
  MANAGER, OWNER, MEMBER
}
