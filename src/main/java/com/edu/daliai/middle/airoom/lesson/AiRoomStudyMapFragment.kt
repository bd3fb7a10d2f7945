package com.edu.daliai.middle.airoom.lesson

import androidx.fragment.app.Fragment

/**
 * The study map drawer of the AI room; the mask opens it through openDrawer when it hosts the
 * mask.
 */
open class AiRoomStudyMapFragment : Fragment() {

    /**
     * Shows the drawer's view.
     */
    open fun openDrawer() {
        view?.visibility = android.view.View.VISIBLE
    }
}
