/*
 * Turns a retrieved SMS into a code for smsListener. Only SMS_RETRIEVED_ACTION with a SUCCESS
 * status goes on, and a missing message is passed as null.
 */
package app.driving

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import app.autocapture.ComponentHooks
import driving.DrivingCallback

class SmsRetrieverReceiver : BroadcastReceiver() {
    /**
     * Must be assigned before a successful SMS broadcast arrives, or reading it in onReceive
     * throws.
     */
    lateinit var smsListener: DrivingCallback

    override fun onReceive(context: Context?, intent: Intent) {
        ComponentHooks.traceReceiverIntent(this, intent)
        if(intent.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
            val extras = intent.extras
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status?
            val resultCode = status?.statusCode
            if (resultCode == CommonStatusCodes.SUCCESS) {
                val message = extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String?
                var parsedString: String? = null
                if(message != null) {
                    val sb = StringBuilder()
                    message.forEach {
                        if (it.isDigit()) {
                            sb.append(it)
                        }
                    }
                    // Digits are kept in order and the last four are taken: "Code 12345 sent"
                    // gives 12345, then 2345. Fewer than four digits are kept whole, and no digits
                    // give an empty string.
                    parsedString = sb.toString().takeLast(4)
                }
                smsListener.onSmsAutoFill(parsedString)
            }
        }
    }
}
