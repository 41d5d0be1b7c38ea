package com.google.firebase.messaging

import android.os.Bundle

/**
 * Stand-in for Firebase Messaging's parcelled message (Firebase is not served here): the message
 * bundle it carries.
 */
class u_2(val bundle: Bundle?)
