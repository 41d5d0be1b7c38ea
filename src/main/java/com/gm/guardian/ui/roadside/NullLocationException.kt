/*
 * Signals that a cached location value is null, with a fixed message.
 */
package com.gm.guardian.ui.roadside

class NullLocationException :
  Exception("The cached location value is null")
