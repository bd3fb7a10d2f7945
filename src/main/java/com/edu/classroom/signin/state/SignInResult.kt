package com.edu.classroom.signin.state

/** Whether the student has signed in, as far as the record read so far tells. */
enum class SignInResult {
    UNSPECIFIED,
    UNCOMMITTED,
    COMMITTED
}
