/*
 * Handles a UserGestureRecordResponse by setting the manager's detectorListener to a
 * GestureIdentity built from the banner's gesture id and the has_submitted flag. A response with
 * no banner or gesture id leaves the listener unchanged.
 */
package com.edu.classroom.gesture

import edu.drariza.gesture.UserGestureRecordResponse

class UserGestureRecordHandler(private val live: LiveGestureManagerImpl) :
    (UserGestureRecordResponse) -> Unit {
    override fun invoke(response: UserGestureRecordResponse) {
        val hasSubmitted = response.has_submitted
        val bannerInfo = response.gesture_banner_info
        val gestureId = bannerInfo?.gesture_id
        if (gestureId != null) {
            live.detectorListener = GestureIdentity(gestureId, hasSubmitted)
        }
    }
}
