package app.viewcompat

/** Builds the content a view receives: AndroidX's ContentInfoCompat.Builder. */
typealias ContentBuilder = androidx.core.view.ContentInfoCompat.Builder
