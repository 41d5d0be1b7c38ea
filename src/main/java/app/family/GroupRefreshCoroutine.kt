/*
 * Suspend extension on AddMemberViewModel that only runs generateInviteCode.
 */
package app.family

internal suspend fun AddMemberViewModel.groupRefreshCoroutine() {
    generateInviteCode()
}
