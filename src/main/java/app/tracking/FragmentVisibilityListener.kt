package app.tracking

/** Hears fragments change (the fragment visibility tracker). */
interface FragmentVisibilityListener
