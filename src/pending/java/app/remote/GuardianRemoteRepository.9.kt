package app.remote

// Members of GuardianRemoteRepository (first-commit pieces 3, 5, 6, 8) kept out of the build:
// each calls an API member (loadAccount, getAccountList, getAccountQuery, getGroupListWithDefaults,
// requestWithString, getMessages, removeSavedLocation, w) or a type (Account, GroupList,
// UpSchedulePayloadItem) that no file of the program declares, and none of them has a caller in
// the built code. Move them back into GuardianRemoteRepository once those members exist.

    suspend fun loadAccount(): GuardianBodyResponse<Account> {
        return when(val response = safeApiCall { loadAccount() }) {
            is Success -> GuardianBodyResponse.Success(response.data)
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }
    }

    suspend fun fetchGroupList(subscriptionId: Int): GuardianBodyResponse<GroupList> {
        return when(val response = safeApiCall { getAccountList(subscriptionId) }) {
            is Success -> GuardianBodyResponse.Success(response.data!!)
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }
    }

    suspend fun fetchGroupQuery(subscriptionId: Int, query: String): GuardianBodyResponse<GroupList> {
        return when(val response = safeApiCall { getAccountQuery(subscriptionId, query) }) {
            is Success -> GuardianBodyResponse.Success(response.data!!)
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }
    }

    suspend fun fetchAllGroups(): GuardianBodyResponse<GroupList> {
        return when(val response = safeApiCall { getGroupListWithDefaults() }) {
            is Success -> GuardianBodyResponse.Success(response.data!!)
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }
    }

    suspend fun requestWithString(extract: String): GuardianBodyResponse<String> {
        return when(val response = safeApiCall { requestWithString(extract) }) {
            is Success -> GuardianBodyResponse.Success(response.data!!)
            is Error -> GuardianBodyResponse.Error(response.exception.extractGuardianError())
        }
    }

    suspend fun getLogsSince(id: Long): GuardianBodyResponse<Logs> {
        val result = safeApiCall {
            accountApi.getMessages(
                after = id
            )
        }
        // Every failure is mapped through extractGuardianError, so callers get a Guardian error
        // rather than the raw exception.
        return when (result) {
            is Success -> GuardianBodyResponse.Success(result.data!!)
            is Error -> {
                GuardianBodyResponse.Error(result.exception.extractGuardianError())
            }
        }
    }

    suspend fun removeSavedLocation(id: Long): GuardianStatusResponse {
        return when (val response = safeApiCall { accountApi.removeSavedLocation(id) }) {
            is Success -> {
                GuardianStatusResponse.Success
            }
            is Error -> {
                GuardianStatusResponse.Error(response.exception.extractGuardianError())
            }
        }
    }

  suspend fun w0(startTime: Long, endTime: Long, logs: List<UpSchedulePayloadItem>): GuardianBodyResponse<*> {
      return when (val result = safeApiCall { accountApi.w(startTime, endTime, logs = logs) }) {
          is Error -> GuardianBodyResponse.Error(apiError = extractGuardianError(result.exception))
          is Success -> GuardianBodyResponse.Success(result.data!!)
      }
  }
