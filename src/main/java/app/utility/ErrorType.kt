package app.utility

/**
 * The kinds of client error reported through the client error controller.
 */
enum class ErrorType {
    HYPRErrorTypeJSONParsingFailure,
    HYPRErrorTypeInvalidURL
}
