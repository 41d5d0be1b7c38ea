package app.zalvolio.api

/** Hears the frames of a screen's WebView trace; WebViewBridge is the one the SDK builds. */
interface FrameListener
