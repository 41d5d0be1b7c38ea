/*
 * One login step, which only runs performLogin.
 */
package app.login

suspend fun LoginViewModel.step() {
        performLogin()

}
