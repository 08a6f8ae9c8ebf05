package app.utility

/**
 * The outcome of an operation: a value on success, or a message, code and cause on failure.
 */
sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()

    data class Failure(val message: String, val code: Int, val exception: Exception? = null) : Result<Nothing>()
}
