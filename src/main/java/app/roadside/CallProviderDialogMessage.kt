package app.roadside

/** The call-the-provider dialog's message: a string resource [code] and its format arguments. */
class CallProviderDialogMessage(val code: Int, val messageArgs: Array<String?>)
