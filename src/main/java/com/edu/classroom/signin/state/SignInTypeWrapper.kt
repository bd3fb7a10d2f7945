/*
 * Bundles a nullable sign state, sign type and sign-in result; only the result can be reassigned
 * after construction.
 */
package com.edu.classroom.signin.state

import edu.drariza.signin.SignType

data class SignInTypeWrapper(val signState: SignState?,
                             val signType: SignType?,
                             var signInResult: SignInResult?)
