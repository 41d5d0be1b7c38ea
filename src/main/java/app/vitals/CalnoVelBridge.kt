package app.vitals

/** The web vitals' JavaScript interface that a WebView trace bridge is built with. */
class CalnoVelBridge
