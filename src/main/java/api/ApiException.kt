package api

/** An error reply of an API, with the code the server gave. */
class ApiException(message: String?, val apiErrorCode: Int? = null) : Exception(message)
