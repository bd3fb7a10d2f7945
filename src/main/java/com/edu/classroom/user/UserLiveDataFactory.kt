/*
 * Builds a new, empty MutableLiveData of UserStateStore on each call; RoomUserManager passes it to
 * lazy, so its live data is created on first access.
 */
package com.edu.classroom.user

import androidx.lifecycle.MutableLiveData
import com.edu.classroom.user.api.UserStateStore

internal object UserLiveDataFactory : Function0<MutableLiveData<UserStateStore>> {
    override fun invoke(): MutableLiveData<UserStateStore> {
        return MutableLiveData()
    }
}
