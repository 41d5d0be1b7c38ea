package app.base

import android.content.Context

/** A screen of the SDK that gives the context its views live in (null once it is gone). */
interface CustomLayoutHolder {
    fun getViewContext(): Context?
}
