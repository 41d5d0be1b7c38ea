package progress

/** The activity that hosts the screens' progress overlay (MainActivity); account loading shows and hides it. */
interface ProgressProvider : fenvizo.AppBarItemsListener
