package com.gm.guardian.data.remote.guardian.model

/**
 * The values differ in form: some are phrases, others upper-case codes.
 */
public const val CALL_911_PRESSED: String = "Call 911 Pressed"

public const val DNA_FAILURE: String = "DNA_FAILURE"

public const val NURSE_LINE_FAILURE: String = "NURSE_LINE_FAILURE"

public const val GALLEVO_INIT_FAILED: String = "Gallevo Initialization failed with"

public const val CALL_FAILURE: String = "CALL_FAILURE"
