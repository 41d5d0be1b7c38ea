package com.gm.guardian.data.local

import android.graphics.Color

private const val DEFAULT_COLOR_INDEX = 0

/**
 * Colors are parsed once; parseColor throws on a malformed string.
 */
private val USER_COLORS: List<Int> = listOf(
  "#ffa725", "#ba68c8", "#00acc0", "#651eff",
  "#8fb3ba", "#c0ca33", "#ff6d00", "#ee5450"
).map { Color.parseColor(it) }

/**
 * Returns the color for the user at the given index, wrapping around the palette.
 * A null or negative index gets the default color.
 */
fun getUserColor(userIndex: Int?): Int {
  // Example: index 10 with 8 colors gives 10 % 8 = 2, the third color.
  val index = if (userIndex == null || userIndex < 0) DEFAULT_COLOR_INDEX
  else userIndex % USER_COLORS.size
  return USER_COLORS[index]
}
