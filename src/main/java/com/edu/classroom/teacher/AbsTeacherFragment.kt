/*
 * Base fragment that binds a TeacherRtcViewModel to the view lifecycle and turns its LiveData
 * updates into fields, then calls the overridable updateVideoStatus hook. The updates cover video
 * mode, teacher id, camera flag and teacher presence. Injection runs in onAttach through inJect,
 * so viewModelFactory is set before initLiveData reads it once the view exists. Each new teacher
 * id detaches the forever-observers for the old id, attaches textureObs and offlineObs for the new
 * one through the aperture provider, and enables that stream; onDestroy detaches them. Most UI
 * hooks here are empty for subclasses to fill.
 */
package com.edu.classroom.teacher

import android.content.Context
import android.os.Bundle
import android.view.TextureView
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.stagereport.ApertureLogger
import edu.drariza.common.TeacherState
import edu.drariza.common.UserVideoMode
import javax.inject.Inject

/**
 * 老师Fragment的抽象父类
 */
open class AbsTeacherFragment : Fragment() {

    /**
     * Assigned only in initLiveData, so it cannot be read before onViewCreated has run.
     */
    lateinit var viewModel: TeacherRtcViewModel
    /**
     * Read and written only through the open accessors, so a subclass overriding both keeps its
     * own flag instead. It stays true until a teacher state arrives.
     */
    private var teacherInClassroom: Boolean = true
        set

    var isTeacherCameraOpen: Boolean = false
    var teacherView: TextureView? = null

    /**
     * Both observers are read in handleTeacherId right after textureInit, so a subclass can create
     * them there; when one stays null, nothing is attached for it.
     */
    var offlineObs: Observer<Boolean>? = null
    var textureObs: Observer<TextureView>? = null

    var isBigRtc = false //是不是大流

    /**
     * An empty value means no observers are attached yet, so onTeacherIdChanged skips removal for
     * the first id.
     */
    private var teacherId: String = ""

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<TeacherRtcViewModel>

    open fun inJect() {
    }

    open fun isTeacherInClassroom(): Boolean {
        return teacherInClassroom
    }

    open fun setTeacherInClassroom(flag: Boolean) {
        teacherInClassroom = flag
    }

    override fun onAttach(context: Context) {
        inJect()
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLiveData()
    }

    open fun initLiveData() {

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TeacherRtcViewModel::class.java)

        /**
         * 监听观察
         */
        viewModel.userVideoMode.observe(viewLifecycleOwner, Observer(::onUserVideoModeChanged))

        viewModel.teacherId.observe(viewLifecycleOwner, Observer(::onTeacherIdChanged))

        viewModel.teacherBoolean.observe(viewLifecycleOwner, Observer(::onCameraOpenChanged))

        viewModel.teacherState.observe(viewLifecycleOwner, Observer(::onTeacherStateChanged))


        // Runs once right after the observers are registered, so the UI reflects the default field
        // values.
        updateVideoStatus()
    }

    private fun onUserVideoModeChanged(userVideoMode: UserVideoMode?) {
        // Only UserVideoModeHuman counts as the big stream; null or any other mode gives false.
        isBigRtc = when (userVideoMode) {
            UserVideoMode.UserVideoModeHuman -> true
            else -> false
        }
        ApertureLogger.i("isBigRtc $isBigRtc teacherView $teacherView")
        // Passes the current teacherView back to the subclass so it can place it for the new mode.
        addTexture(teacherView)
        updateVideoStatus()
    }

    private fun onTeacherIdChanged(teacherId: String) {
        // Removal looks up streams by the stored id, so it must run before the field is
        // overwritten.
        if (this.teacherId.isNotEmpty()) removeTeacherObservers()
        this.teacherId = teacherId
        handleTeacherId(teacherId)
        viewModel.enableStream(this.teacherId)
    }

    private fun onCameraOpenChanged(isOpen: Boolean) {
        isTeacherCameraOpen = isOpen
        ApertureLogger.i("isTeacherCameraOpen $isTeacherCameraOpen")
        updateVideoStatus()
    }

    private fun onTeacherStateChanged(teacherState: TeacherState?) {
        // Null or any state other than inside-room marks the teacher as absent.
        setTeacherInClassroom(teacherState == TeacherState.TeacherStateInsideRoom)
        ApertureLogger.i("isTeacherInClassroom " + isTeacherInClassroom() + " ")
        updateVideoStatus()
    }

    open fun updateVideoStatus() {

    }

    open fun removeTexture() {
        teacherView = null
    }

    open fun goneLoading() {

    }

    private fun handleTeacherId(teacherId: String) {
        textureInit()
        textureObs?.let {
            // observeForever is not bound to a lifecycle, so these observers stay registered until
            // the next teacher id or onDestroy removes them.
            viewModel.apertureProvider.getVideoView(teacherId, true).observeForever(it)
        }
        offlineObs?.let {
            // When getUserOffline returns null, no offline observer is attached for this id.
            viewModel.apertureProvider.getUserOffline(teacherId)?.observeForever(it)
        }

    }

    open fun textureInit() {

    }

    open fun addTexture(view: TextureView?) {

    }

    open fun showLoading() {

    }

    open fun showTeacherNotInRoom() {

    }

    override fun onStop() {
        super.onStop()
        goneLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        removeTeacherObservers()
    }

    /**
     * Looks up the streams with the stored teacherId and the same arguments used when they were
     * attached.
     */
    private fun removeTeacherObservers() {
        textureObs?.let {
            viewModel.apertureProvider.getVideoView(teacherId, true).removeObserver(it)
        }
        offlineObs?.let { obs ->
            viewModel.apertureProvider.getUserOffline(teacherId)?.also { obsBool ->
                obsBool.removeObserver(obs)
            }
        }
    }

    open fun updataFragmentVisiable() {
    }
}
