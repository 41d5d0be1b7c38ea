package com.gm.guardian.util

import javax.inject.Inject

/** The SMS helper the phone-number screen is given; the screen reads codes through the SMS retriever. */
class SmsUtil @Inject constructor()
