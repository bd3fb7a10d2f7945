package com.edu.classroom.base.authorization

/** Raised by a token request made before the app's network library is set up. */
class NetworkLibraryNotInitializedException(message: String = "network library is not initialized") :
    IllegalStateException(message)
