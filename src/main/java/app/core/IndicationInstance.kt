package app.core

/** One drawn indication (a press or focus highlight) of a component. */
interface IndicationInstance
