/*
 * Loads data by fetching the auth token, and does nothing else.
 */
package app.login

suspend fun LoginViewModel.loadData() {
        fetchAuthToken()

}
