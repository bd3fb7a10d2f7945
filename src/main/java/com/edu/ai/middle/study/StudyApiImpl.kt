/*
 * Stores the AI room id through StudySpStore under one fixed key. A null id clears the stored
 * value and an empty one is ignored.
 */
package com.edu.ai.middle.study

import android.text.TextUtils
import com.edu.daliai.middle.common.commonapi.study.StudyApi

class StudyApiImpl : StudyApi {

    override fun markAIRoom(roomId: String?) {
        // Null writes an empty string. An empty non-null id leaves the existing stored value
        // unchanged.
        if (roomId == null) {
            StudySpStore.saveValue("key_rec_note_room_id", "")
        } else if (!TextUtils.isEmpty(roomId)) {
            StudySpStore.saveValue("key_rec_note_room_id", roomId)
        }
    }

}
