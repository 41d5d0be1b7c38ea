/*
 * Holds nurse line data fixed at construction and, when invoked, submits it through
 * createNurseCall on accountApi.
 */
package app.remote

import com.gm.guardian.data.remote.model.NurseLineData

internal class SaveNurseLineLambda(private val repository: GuardianRemoteRepository, private val data: NurseLineData) {

    suspend operator fun invoke() = repository.accountApi.createNurseCall(data)
}
