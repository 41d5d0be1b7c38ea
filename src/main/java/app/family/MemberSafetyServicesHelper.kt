package app.family

import javax.inject.Inject

/**
 * Handed to the member list's view model with the other family services; the view model keeps it
 * and calls nothing on it, so it has no members of its own.
 */
class MemberSafetyServicesHelper @Inject constructor()
