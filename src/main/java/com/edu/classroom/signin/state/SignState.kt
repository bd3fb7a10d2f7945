package com.edu.classroom.signin.state

/** The student's sign-in as the screen shows it: closed, open and not yet signed, or signed. */
enum class SignState {
    SIGN_OFF,
    SIGN_UNCOMMITTED,
    SIGN_COMMITTED
}
