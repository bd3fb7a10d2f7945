/*
 * Contract for the sign-in coordinator: sign state and sign records stream out as Observables, the
 * enabled flag as LiveData, and a submission as a Single. Unlike SignRemoteDataSource, submitSign
 * here takes no Scene.
 */
package com.edu.classroom.signin.manager

import androidx.lifecycle.LiveData

import com.edu.classroom.signin.state.SignInResultData
import com.edu.classroom.signin.state.SignInTypeWrapper

import edu.drariza.signin.SignType
import edu.drariza.signin.SubmitSignResponse

import io.reactivex.Observable
import io.reactivex.Single

interface SignManager {

    fun observeSignState(): Observable<SignInTypeWrapper>

    fun observeSignRecord(): Observable<SignInResultData>

    fun getSignEnabledLiveData(): LiveData<Boolean>

    fun submitSign(roomId: String, imgData: ByteArray?, signType: SignType?): Single<SubmitSignResponse>

    fun setSignInEnabled(enable: Boolean)

    fun setConfig(config: SignInConfig)
}
