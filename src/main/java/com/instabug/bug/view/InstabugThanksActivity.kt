package com.instabug.bug.view

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import app.background2.SwitchClickListener
import com.onstar.guardian.R

/** Thanks the user after a report was sent; a tap closes it with RESULT_OK (SwitchClickListener kind 11). */
class InstabugThanksActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        text.setText(R.string.ib_thanks_message)
        text.setOnClickListener(SwitchClickListener(this, 11))
        setContentView(text)
    }
}
