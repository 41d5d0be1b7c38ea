/*
 * Invoking the instance updates a roadside session, passing the session's own id as the first
 * argument and the whole session as the second.
 */
package app.remote

import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSession

internal class SaveSessionLambda(private val repository: GuardianRemoteRepository, private val session: RoadsideSession) {

    suspend operator fun invoke() = repository.accountApi.updateRoadsideSession(session.id, session)
}
