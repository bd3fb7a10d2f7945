/*
 * Shows the room's chat list on the wall container. On attach, the fragment builds its injector
 * from the enclosing component's chat wall builder. It lazily gets its view model from the
 * injected factory and pushes each chat list update to the wall for the life of its view.
 */
package com.edu.classroom.im.ui.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.im.ui.chatwall.ChatWallContainer
import com.edu.classroom.im.ui.di.HasStudentChatWallBuilder
import com.edu.classroom.im.ui.viewmodel.StudentChatViewModel
import com.edu.daliai.middle.R
import javax.inject.Inject

/**
 * The chat wall of the tri-split live and playback hosts: the room's wall list shown on the wall's grid.
 */
class StudentChatWallFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<StudentChatViewModel>

    @Inject
    lateinit var logger: EventSink

    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[StudentChatViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so the lazy view model never sees an unset
        // factory.
        ScopedComponentFinder.find(HasStudentChatWallBuilder::class.java, this)
            .getStudentChatWallBuilder().fragment(this).build().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.student_chat_wall_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val wall = view.findViewById<ChatWallContainer>(R.id.chat_wall_container)
        // Observing with the view's lifecycle stops updates once the view is destroyed; a null
        // list is shown as an empty wall.
        viewModel.getChatList().observe(viewLifecycleOwner, Observer {
            wall.updateChatItems(it ?: emptyList())
        })
    }
}
