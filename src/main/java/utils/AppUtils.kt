package utils

/** The DI graph's network module under the name AppComponent2 imports; it is app.compat.AppUtils. */
typealias AppUtils = app.compat.AppUtils
