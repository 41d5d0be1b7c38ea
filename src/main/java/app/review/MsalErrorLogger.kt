package app.review

/**
 * One shared instance serves anywhere a String error callback is expected.
 */
object MsalErrorLogger : (String) -> Unit {
    //the error message is not reported anywhere
    override fun invoke(errorMessage: String) {}
}
