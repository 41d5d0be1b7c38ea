/*
 * Refetches the group and rebuilds the member list; a null result changes nothing.
 */
package app.family

suspend fun MemberListViewModel.refreshGroup(refresh: Boolean) {
    group = fetchGroup(forceRefresh = refresh) ?: return
    updateMemberList()
}
