package com.edu.classroom

import androidx.lifecycle.LiveData
import com.edu.classroom.rtc.api.UserStream

interface UserStreamStore {

    /**
     * Keyed by user id, then by a second string key, to that user's streams.
     */
    fun getUserStreamMap(): LiveData<HashMap<String, HashMap<String, UserStream>>>

    /**
     * 添加
     * 用户的视频流
     * @param userId userId
     * @param stream stream
     */
    fun addUserStream(userId: String, stream: UserStream)

    /**
     * Update用户流列表
     *
     * @param userId userId
     * @param userStreamList 用户流列表
     * @param reflectData  是否刷新客户端数据
     */
    fun updateUserStreamList(
        userId: String,
        userStreamList: List<UserStream>,
        reflectData: Boolean = true
    )

    /**
     * 设置流是否可用
     *
     * @param isAvailable 流是否可用
     */
    fun setStreamEnabled(isAvailable: Boolean)

    fun isStreaming(): Boolean

    fun removeUserStream(userId: String, stream: UserStream)

    /**
     * Takes a single stream, unlike updateUserStreamList, which takes the whole list for a user.
     */
    fun replaceUserStream(userId: String, userStream: UserStream)
}
