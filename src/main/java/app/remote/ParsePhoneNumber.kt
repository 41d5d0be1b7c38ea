package app.remote

// Wrapper: fetchBootstrap ← channelApi when phone is given, else getBootstrapData ← accountApi (country defaults to "US")
suspend fun parsePhoneNumber(repository: GuardianRemoteRepository, phone: String?, country: String?) = if (phone != null) repository.channelApi.fetchBootstrap(phone) else repository.accountApi.getBootstrapData(country ?: "US")
