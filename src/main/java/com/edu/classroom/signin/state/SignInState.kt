package com.edu.classroom.signin.state

/** Whether the room's sign-in is open, as the state machine's "sign" field says. */
enum class SignInState {
    SIGN_ON,
    SIGN_OFF
}
