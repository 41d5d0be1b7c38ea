/*
 * Lists the two product types in declaration order.
 */
package com.gm.guardian.data.remote.guardian.model

enum class ProductType {
  GUARDIAN,
  ALEXA,
}
