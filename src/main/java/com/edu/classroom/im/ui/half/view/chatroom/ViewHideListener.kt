/*
 * Callback that a holder looks up to report that a row has faded fully to transparent.
 */
package com.edu.classroom.im.ui.half.view.chatroom

import android.view.View

interface ViewHideListener {

  fun onHidden(view: View)

}
