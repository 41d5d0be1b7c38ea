package screens

/** The WebView traces' session (app.session.Session) under the name the task dispatcher uses. */
typealias Session = app.session.Session
