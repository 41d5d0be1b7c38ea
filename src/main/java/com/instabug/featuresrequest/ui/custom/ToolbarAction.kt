package com.instabug.featuresrequest.ui.custom

/** A toolbar action of the feature-request screens: its icon, its text, who hears it and how it shows. */
class ToolbarAction(
    @JvmField val iconRes: Int,
    @JvmField val textRes: Int,
    @JvmField val listener: ToolbarActionListener,
    @JvmField val kind: ToolbarActionKind,
)
