package com.gallevo.sdk.core

import drive.data.StatusResult

/** What a setup run ended with; every branch of GallevoImpl's setup task wraps its result in one. */
class SetupOutcome(val value: StatusResult)
