package steps

import java.lang.ref.WeakReference

/** Clears the stored user steps of the app whose context it holds weakly. */
class StepsClearer(@JvmField val contextRef: WeakReference<*>?)
