package app.upload

/**
 * The method an upload request is sent with; its name goes on the request as is. GET goes out
 * with no body, POST with the multipart body of the files and form fields added.
 */
internal enum class HttpMethod { GET, POST }
