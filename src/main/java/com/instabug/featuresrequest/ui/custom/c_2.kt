package com.instabug.featuresrequest.ui.custom

/** Marks a holder the feature-request screens hand their callbacks to (no member of its own is called). */
interface c_2
