package com.instabug.featuresrequest.ui.custom

/** How a toolbar action shows: as an icon or as a text button. */
enum class ToolbarActionKind { ICON, TEXT }
