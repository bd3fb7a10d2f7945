/*
 * Pairs a sign-in result, UNSPECIFIED by default, with an optional message.
 */
package com.edu.classroom.signin.state

class SignInResultData(val signInResult: SignInResult = SignInResult.UNSPECIFIED,
                         val message:String ?= null)
