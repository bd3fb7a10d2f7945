/*
 * Injectable replay ViewModel that hands its PrivateChatProvider to the base class and adds
 * nothing else.
 */
package com.edu.classroom.private_chat.replay

import com.edu.classroom.private_chat.BasePrivateChatViewModel
import com.edu.classroom.private_chat.PrivateChatProvider
import javax.inject.Inject

class ReplayPrivateChatViewModel @Inject constructor(
  privateChatProvider: PrivateChatProvider
) : BasePrivateChatViewModel(privateChatProvider)
