package app.request

/** Why a configuration request is made: a request code ("rc") and an optional reason ("rr"). */
class RequestMeta(val code: Int, val reason: String?)
