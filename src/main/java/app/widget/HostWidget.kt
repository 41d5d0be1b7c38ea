package app.widget

/** The widget host a helper is made for. */
open class HostWidget
