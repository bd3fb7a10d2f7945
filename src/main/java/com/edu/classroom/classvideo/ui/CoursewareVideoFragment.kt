/*
 * Shows a courseware video panel whose visibility, loading indicator and video surface all follow
 * LiveData from VideoViewModel. Dependencies are injected in onAttach, so they are ready before
 * onCreate registers lifeObserver and before onViewCreated first reads the lazily built view
 * model. onCreateView inflates a root that starts hidden and overlays a loading indicator built in
 * code. Play info then decides visibility according to the classroom type. In Half rooms it also
 * publishes the teacher's stream state to UserStreamStore, using the teacher id that an earlier
 * emission stored.
 */
package com.edu.classroom.classvideo.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bytedance.common.utility.n
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.classvideo.api.ClassVideoLogger
import com.edu.classroom.classvideo.api.LifeObserver
import com.edu.classroom.classvideo.api.VideoPlayInfo
import com.edu.classroom.classvideo.injection.CoursewareVideoInjector
import com.edu.classroom.base.ui.widget.LoadingView
import com.edu.classroom.classvideo.ui.viewmodel.VideoViewModel
import com.edu.classroom.core.Scene
import com.edu.classroom.rtc.api.UserStream
import com.edu.classroom.UserStreamStore
import com.edu.daliai.middle.R

import edu.drariza.classvideo.MediaStatus
import edu.drariza.common.FsmField

import javax.inject.Inject
import javax.inject.Named

class CoursewareVideoFragment : Fragment() {
    companion object {
        private const val TAG = "CoursewareVideoFragment"
    }

    @Inject
    @Named
    lateinit var type: ClassroomType
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<VideoViewModel>
    @Inject
    lateinit var scene: Scene
    @Inject
    @Named
    lateinit var roomId: String
    @Inject
    lateinit var lifeObserver: LifeObserver
    @Inject
    lateinit var validStreamManager: UserStreamStore

    /**
     * Lazy, so the factory is first read in onViewCreated, after onAttach has injected it.
     */
    private val viewModel : VideoViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(VideoViewModel::class.java)
    }

    private var rootView : View? = null
    private lateinit var loadingView: LoadingView
    private lateinit var loadingLayout : View
    /**
     * Stays empty until the teacherId LiveData emits. While it is empty, updateTeacherVideo
     * publishes nothing.
     */
    private var teacherID : String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before super-class lifecycle code touches injected fields. onCreate needs
        // lifeObserver right after this.
        ScopedComponentFinder.find(
                CoursewareVideoInjector::class.java, this).inject(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with removeObserver in onDestroy, so lifeObserver follows exactly this fragment's
        // lifecycle.
        lifecycle.addObserver(lifeObserver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View? {

        rootView = inflater.inflate(R.layout.fragment_courseware_video, container, false)
        // Must follow the inflate, because addLoadingView casts rootView to ViewGroup and sets the
        // lateinit loading fields that videoLoading needs.
        addLoadingView()

        // Hidden until a play info emission decides to show it.
        rootView?.visibility = View.GONE

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing on viewLifecycleOwner stops delivery once the view is destroyed, so handlers
        // never touch a dead view tree.
        viewModel.playInfo.observe(viewLifecycleOwner, Observer {
            handleStatus(it)
        })

        viewModel.loading.observe(viewLifecycleOwner,
                Observer {
                    handleLoading(it)
                })

        viewModel.textureView.observe(viewLifecycleOwner, Observer { handleTextureView(it) })

        viewModel.teacherId.observe(viewLifecycleOwner, Observer { handleTeacherId(it) })
    }


    private fun handleStatus(info: VideoPlayInfo?) {
        ClassVideoLogger.i("CoursewareVideoFragment type : $type")
        if (type == ClassroomType.Half) {
            // A null info yields a null status, which matches neither state, so the panel hides.
            // For example, Status_Loading or Status_Playing shows the panel, and any other status
            // hides it.
            if (info?.mVideoStatus != MediaStatus.Status_Playing && info?.mVideoStatus != MediaStatus.Status_Loading) {
                // Sends true as the stream flag while the courseware video is not playing or
                // loading, and false in the other branch.
                updateTeacherVideo(true)
                ClassVideoLogger.i("CoursewareVideoFragment ------->2")
                rootView?.visibility = View.GONE
            } else {
                ClassVideoLogger.i("CoursewareVideoFragment ------->1")
                rootView?.visibility = View.VISIBLE
                updateTeacherVideo(false)
            }
        } else if (type == ClassroomType.TriSplit || type == ClassroomType.TriSplitGroup || type == ClassroomType.Accompany) {
            // Only PlayerOn shows the panel. A null info or any other player status hides it.
            if (info?.playerStatus == FsmField.FieldStatus.PlayerOn) {
                ClassVideoLogger.i("CoursewareVideoFragment ------->3")
                rootView?.visibility = View.VISIBLE
            } else {
                ClassVideoLogger.i("CoursewareVideoFragment ------->4")
                rootView?.visibility = View.GONE
            }
        } else {
            // Every other classroom type keeps the panel hidden regardless of play info.
            ClassVideoLogger.i("CoursewareVideoFragment ------->5")
            rootView?.visibility = View.GONE
        }
    }

    private fun handleLoading(it: Boolean) {
        videoLoading(it)
    }

    private fun handleTextureView(textureView: TextureView?) {
        ClassVideoLogger.i("CoursewareVideoFragment textureView ${textureView}")
        val container = view?.findViewById<RelativeLayout>(R.id.videoContainer)

        // Clearing first keeps at most one surface in the container. A null texture view simply
        // leaves it empty.
        container?.removeAllViews()
        if (textureView != null) {
            // An Android view can have only one parent, and addView throws if the surface is still
            // attached elsewhere.
            if (textureView.parent != null) {
                (textureView.parent as ViewGroup).removeView(textureView)
            }
            val container = view?.findViewById<RelativeLayout>(R.id.videoContainer)
            // The ConstraintLayout constant is the shared ViewGroup WRAP_CONTENT value, so it
            // works for the RelativeLayout too.
            container?.addView(textureView, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun handleTeacherId(teacherId: String) {
        ClassVideoLogger.i("CoursewareVideoFragment teacherId $teacherId")
        // Only stored here. A play info that arrives before this emission publishes no teacher
        // stream.
        teacherID= teacherId
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(lifeObserver)
    }

    private fun addLoadingView() {
        loadingLayout = getLoadingView()
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        // 0 equals ConstraintLayout PARENT_ID, so pinning all four sides centres the indicator
        // when the root is a ConstraintLayout.
        params.rightToRight = 0
        params.leftToLeft = 0
        params.topToTop = 0
        params.bottomToBottom = 0
        (rootView as ViewGroup).addView(loadingLayout, params)
        // The indicator starts hidden and stopped until the loading LiveData reports true.
        videoLoading(false)
    }

    private fun getLoadingView(): View {
        // A vertical stack holds the spinner above its caption, both centred horizontally.
        val loadingLayout = LinearLayout(context)
        loadingLayout.orientation = LinearLayout.VERTICAL

        loadingView = LoadingView(context)
        val loadingParams = LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        loadingParams.gravity = Gravity.CENTER_HORIZONTAL
        loadingLayout.addView(loadingView, loadingParams)


        val tvLoading = TextView(context)
        tvLoading.text = "加载中"
        tvLoading.setTextColor(Color.parseColor("#E3E3E3"))
        tvLoading.textSize = 14f
        val tvParam = LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        tvParam.gravity = Gravity.CENTER_HORIZONTAL
        // 12dp converted to pixels
        tvParam.topMargin = n.a(context, 12f).toInt()

        loadingLayout.addView(tvLoading, tvParam)

        return loadingLayout
    }

    /**
     * Relies on addLoadingView having set both lateinit fields. Calling it before onCreateView
     * would throw.
     */
    private fun videoLoading(loading: Boolean) {
        if (loading) {
            loadingView.startLoading()
            loadingLayout.visibility = View.VISIBLE
        } else {
            loadingView.stopLoading()
            loadingLayout.visibility = View.GONE
        }
    }


    private fun updateTeacherVideo(loading: Boolean) {
        ClassVideoLogger.i("CoursewareVideoFragment updateTeacherVideo $loading teacherID $teacherID")
        // Skipped when no teacher id has arrived yet, so no stream is published under an empty
        // user id.
        if (!TextUtils.isEmpty(teacherID)) {
            validStreamManager.addUserStream(roomId,
                    UserStream(teacherID, true, loading))
        }
    }
}
