package app.background2

import app.shared.util.ComposeAndroidHelpers

/** Loads the compose helpers (their companion's statics) before the context actions run (BackgroundActionTask kind 11). */
fun ComposeAndroidHelpers.Companion.prepare() {
}
