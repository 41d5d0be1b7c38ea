package app.dispatch

/** The SDK's data hub: its executor, its launch directory and the stores registered with it. */
interface Hub
