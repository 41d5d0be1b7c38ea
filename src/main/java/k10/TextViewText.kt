package k10

import android.widget.TextView
import views.TextViewUtils

/** Extension forms of the captured setText calls (see [TextViewUtils]). */
fun TextView.textOf(text: CharSequence?) = TextViewUtils.setText(this, text)

fun TextView.textOf(res: Int) = TextViewUtils.setTextRes(this, res)

fun TextView.updateText(text: CharSequence?) = textOf(text)
