package app.network2

/** A call's HTTP response. */
typealias ApiResponse<T> = retrofit2.Response<T>
