/*
 * Shows a swipeable full-screen gallery of note images passed in the launching Intent, with
 * actions on each image to delete its note, save the image, switch orientation and open its
 * playback. The Intent's image list and note-data list are index-aligned, and currentIndex,
 * updated by GalleryViewer page callbacks, selects the entry every action reads. Deleting and
 * saving go through StudyImageViewModel, whose LiveData results update the lists and show toasts;
 * a visible loading view blocks other actions while a delete is pending. Orientation changes
 * rebuild the GalleryViewer and swap between portrait and landscape button sets, and viewer taps
 * fade the controls in or out.
 */
package com.edu.ai.middle.study.activity

import android.Manifest
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.news.common.service.manager.ServiceFactory
import com.draggable.library.extension.entities.DraggableImageInfo
import com.edu.ai.middle.study.model.NoteExtraData
import com.edu.ai.middle.study.model.StudyImageViewModel
import com.edu.ai.middle.study.util.Module
import com.edu.ai.middle.study.util.StudyEventLogger
import com.edu.ai.middle.study.util.StudyRouter
import com.edu.ai.middle.study.view.GalleryViewer
import com.edu.android.common.permission.PermissionCallback
import com.edu.android.common.permission.PermissionManager
import com.edu.daliai.middle.common.bsframework.app.AppContextHolder
import com.edu.daliai.middle.common.bsframework.basepage.BaseActivity
import com.edu.daliai.middle.common.bsframework.baseview.CommonDialog
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.study.R
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

class StudyImagesViewerActivity : BaseActivity() {

    companion object

    //控件
    private lateinit var galleryViewer: GalleryViewer


    //数据
    private lateinit var draggableImages: ArrayList<DraggableImageInfo>
    /**
     * Note metadata for each image, at the same index as draggableImages; entries are always
     * removed from both lists together so they stay aligned.
     */
    private lateinit var extraData: ArrayList<NoteExtraData>
    private val tracker: StudyEventLogger = StudyEventLogger.forModule(Module.STUDY_NOTE)
    /**
     * Position of the image now shown; starts from the Intent's "index" extra and then follows
     * onPageChanged.
     */
    private var currentIndex = 0


    //Vm
    private lateinit var viewModel: StudyImageViewModel

    //rx
    private val disposables = CompositeDisposable()

    /**
     * Whether the title bar and action buttons are shown; fadeView reads it before toggleControls
     * flips it, and applyOrientationLayout resets it to true.
     */
    private var controlsVisible = true
    override fun initLayout() {
        setContentView(R.layout.study_activity_large_img)

    }

    /**
     * Reads the Intent extras, builds the gallery and wires the buttons and ViewModel observers;
     * missing or wrongly typed extras fall back to empty lists, and an empty image list skips
     * setData.
     */
    override fun initListeners() {
        // 接收传递来的值
        draggableImages = intent.getSerializableExtra("draggableImages") as? ArrayList<DraggableImageInfo>
                ?: ArrayList()
        extraData = intent.getSerializableExtra("extra") as? ArrayList<NoteExtraData>
                ?: ArrayList()
        currentIndex = intent.getIntExtra("index", 0)

        galleryViewer = createGalleryViewer()
        findViewById<ViewGroup>(R.id.iv_large_img)?.addView(galleryViewer)
        if (draggableImages.isNotEmpty()) {
            galleryViewer.setData(draggableImages, currentIndex)
        }

        viewModel = ViewModelProvider(this).get(StudyImageViewModel::class.java)

        // The title bar's right control serves as the delete button; onPageChanged shows it only
        // for notes the user owns.
        rightTextView.setBackgroundResource(R.drawable.study_icon_delete)

        rightTextView.setOnClickListener {
            // Ignoring taps while the loading view is visible stops a second delete from starting
            // before the first result arrives.
            if (findViewById<View>(R.id.loading_view).visibility != View.VISIBLE) {
                showDeleteDialog()
            }
        }
        // Portrait (_p) and landscape (_l) variants of each button share one handler;
        // applyOrientationLayout shows only one set at a time.
        findViewById<View>(R.id.lay_download_p).setOnClickListener {
            downloadImage()
        }
        findViewById<View>(R.id.lay_change_p).setOnClickListener {
            switchOrientation()
        }
        findViewById<View>(R.id.lay_play_p).setOnClickListener {
            openPlayback()
        }
        findViewById<View>(R.id.lay_download_l).setOnClickListener {
            downloadImage()
        }
        findViewById<View>(R.id.lay_change_l).setOnClickListener {
            switchOrientation()
        }
        findViewById<View>(R.id.lay_play_l).setOnClickListener {
            openPlayback()
        }

        // On success the current entry is removed from both lists at the same index before the
        // viewer reloads; the bounds check skips removal when currentIndex is outside the list.
        // The loading view is hidden on either outcome so the buttons work again.
        viewModel.deleteResult.observe(this, Observer { result ->
            if (result) {
                if ((currentIndex >= 0 && currentIndex < draggableImages.size)) {
                    extraData.removeAt(currentIndex)
                    draggableImages.removeAt(currentIndex)
                    galleryViewer.reload()
                }
            } else {
                ToastUtils.showToast(this, "删除失败")
            }
            findViewById<View>(R.id.loading_view).visibility = View.GONE
        })

        viewModel.saveResult.observe(this, Observer { result ->
            if (result) {
                ToastUtils.showToast(this, "已保存至相册")
            } else {
                ToastUtils.showToast(this, "保存失败")
            }
        })

        titleBar.setBackgroundColor(Color.parseColor("#CCFFFFFF"))
    }

    /**
     * Creates a full-size viewer whose callbacks close the activity on exit, track page moves and
     * toggle controls; a new one is created on each orientation change.
     */
    private fun createGalleryViewer(): GalleryViewer {
        val viewer = GalleryViewer(this)
        viewer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        viewer.setActionListener(object : GalleryViewer.ActionListener {
            override fun onExit() {
                finish()
            }

            override fun onPageChanged(index: Int, text: String) {
                // Comparing with the old currentIndex before overwriting it tells the swipe
                // direction, e.g. moving from 2 to 3 reports "next", 3 to 2 reports "last", and an
                // unchanged index reports neither.
                if (index > currentIndex) {
                    reportEnlargeClick("next")
                } else if (index < currentIndex) {
                    reportEnlargeClick("last")
                }
                currentIndex = index
                reportPageChange(text)
                if (extraData[index].isMine) {
                    rightTextView.visibility = View.VISIBLE
                } else {
                    rightTextView.visibility = View.GONE
                }
            }

            // Landscape here means the requested orientation, not the current configuration.
            override fun isLandscape(): Boolean = requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

            override fun onToggleControls() {
                toggleControls()
            }
        })
        return viewer
    }

    /**
     * Sets the activity title to the text the viewer supplies for the new page.
     */
    private fun reportPageChange(text: String) {
        title = text
    }

    /**
     * Runs when the activity handles the configuration change itself; any orientation other than
     * portrait, including undefined, is treated as landscape.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            applyOrientationLayout(false)
        } else {
            applyOrientationLayout(true)
        }
    }

    private fun applyOrientationLayout(isLandscape: Boolean) {
        if (isLandscape) {
            findViewById<View>(R.id.lay_download_l).visibility = View.VISIBLE
            findViewById<View>(R.id.lay_change_l).visibility = View.VISIBLE
            findViewById<View>(R.id.lay_play_l).visibility = View.VISIBLE
            findViewById<View>(R.id.lay_download_p).visibility = View.GONE
            findViewById<View>(R.id.lay_change_p).visibility = View.GONE
            findViewById<View>(R.id.lay_play_p).visibility = View.GONE
        } else {
            findViewById<View>(R.id.lay_download_p).visibility = View.VISIBLE
            findViewById<View>(R.id.lay_change_p).visibility = View.VISIBLE
            findViewById<View>(R.id.lay_play_p).visibility = View.VISIBLE
            findViewById<View>(R.id.lay_download_l).visibility = View.GONE
            findViewById<View>(R.id.lay_change_l).visibility = View.GONE
            findViewById<View>(R.id.lay_play_l).visibility = View.GONE
        }
        // Every button of the active set was just made visible, so the flag is reset to match.
        controlsVisible = true
        // Replaces the viewer with a fresh one opened at currentIndex, so the page position
        // survives the rotation.
        findViewById<ViewGroup>(R.id.iv_large_img)?.removeAllViews()
        galleryViewer = createGalleryViewer()
        findViewById<ViewGroup>(R.id.iv_large_img)?.addView(galleryViewer)
        if (draggableImages.isNotEmpty()) {
            galleryViewer.setData(draggableImages, currentIndex)
        }
    }

    /**
     * Fades the title bar and only the button set of the requested orientation; the flag must flip
     * after the fades because fadeView reads its old value.
     */
    private fun toggleControls() {
        fadeView(findViewById<View>(R.id.title_bar))
        if (isLandscape()) {
            fadeView(findViewById<View>(R.id.lay_download_l))
            fadeView(findViewById<View>(R.id.lay_change_l))
            fadeView(findViewById<View>(R.id.lay_play_l))
        } else {
            fadeView(findViewById<View>(R.id.lay_download_p))
            fadeView(findViewById<View>(R.id.lay_change_p))
            fadeView(findViewById<View>(R.id.lay_play_p))
        }
        controlsVisible = !controlsVisible
    }

    /**
     * When controls are shown, fades alpha to 0 over 200 ms and the listener sets GONE at the end;
     * otherwise makes the view VISIBLE first and fades alpha to 1. Any running animation on the
     * view is cancelled first.
     */
    private fun fadeView(view: View) {
        val visible = controlsVisible
        val to = if (visible) 0f else 1f
        if (!visible) {
            view.visibility = View.VISIBLE
        }
        view.animate().cancel()
        view.animate().alpha(to).setDuration(200).setListener(VisibilityAnimatorListener(visible, view)).start()
    }

    private fun isLandscape(): Boolean = requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE


    /**
     * Only requests the new orientation; the button layout and viewer are rebuilt later in
     * onConfigurationChanged. Ignored while a delete is loading.
     */
    private fun switchOrientation() {
        if (findViewById<View>(R.id.loading_view).visibility == View.VISIBLE) {
            return
        }
        requestedOrientation = if (isLandscape()) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        reportEnlargeClick("screen_cut")
        tracker.sendEvent("switch_screen", JSONObject())
    }

    /**
     * The left button deletes and the right cancels. Confirming sends the current note's ids to
     * the ViewModel and shows the loading view, which stays until deleteResult arrives.
     */
    private fun showDeleteDialog() {
        val dialog = CommonDialog.Builder()
                .setMainTitleText("确定要删除该笔记？")
                .setLeftBtnText("删除")
                .setRightBtnText("取消")
                .setOnClickAdapter(object : CommonDialog.ClickListener {
                    override fun onLeftButtonClick(dialogFragment: DialogFragment) {
                        if ((currentIndex >= 0 && currentIndex < draggableImages.size)) {
                            val noteExtraData = extraData[currentIndex]
                            viewModel.deleteNote(noteExtraData.noteId, noteExtraData.roomId, noteExtraData.aiAiWareId)
                            findViewById<View>(R.id.loading_view).visibility = View.VISIBLE
                        }
                        dialogFragment.dismissAllowingStateLoss()
                        reportDeleteConfirm("confirm")
                    }

                    override fun onRightButtonClick(dialogFragment: DialogFragment) {
                        dialogFragment.dismissAllowingStateLoss()
                        reportDeleteConfirm("cancel")
                    }
                })
                .build()
        // showNow adds the dialog synchronously, and the "delete" click is reported right after.
        dialog.showNow(supportFragmentManager, "delete_note")
        reportEnlargeClick("delete")
    }

    private fun downloadImage() {
        if (findViewById<View>(R.id.loading_view).visibility == View.VISIBLE) {
            return
        }
        if (currentIndex < 0 || currentIndex >= draggableImages.size) {
            return
        }
        // Captured at tap time, so the permission callback saves this image even if the page
        // changes before the grant.
        val bean = draggableImages[currentIndex]

        // Below Android 10 writing to shared storage needs WRITE_EXTERNAL_STORAGE, so saving waits
        // for the grant and a denial toasts a failure; on Q and later it saves directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            PermissionManager.getInstance().requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), object : PermissionCallback {
                override fun onGranted() {
                    viewModel.saveImage(this@StudyImagesViewerActivity, bean.originImg)
                }

                override fun onDenied(string: String?) {
                    ToastUtils.showToast(this@StudyImagesViewerActivity, "保存失败")
                }
            })
        } else {
            viewModel.saveImage(this, bean.originImg)
        }
        // Reported once per tap that passes the checks above, before any permission answer.
        reportEnlargeClick("download")
    }

    /**
     * Opens playback through the router only when the note allows it; otherwise shows a toast and
     * sends a deferred "playback_enter" event with the note's ids. The click is reported either
     * way.
     */
    private fun openPlayback() {
        if (findViewById<View>(R.id.loading_view).visibility == View.VISIBLE) {
            return
        }
        if ((currentIndex >= 0 && currentIndex < extraData.size)) {

            val noteExtraData = extraData[currentIndex]

            if (noteExtraData.couldPlay) {
                StudyRouter.openPlaybackScheme(AppContextHolder.getContext(), noteExtraData.roomId, noteExtraData.aiAiWareId, noteExtraData.time)
            } else {
                ToastUtils.showToast(this, "该笔记无法跳转到回放视频哦")
                val jsonObject = JSONObject()
                jsonObject.put("room_id", noteExtraData.roomId)
                jsonObject.put("ai_ware_id", noteExtraData.aiAiWareId)
                jsonObject.put("noteId", noteExtraData.noteId)
                tracker.sendEventDeferred("playback_enter", jsonObject)
            }
            reportEnlargeClick("return_video")
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        disposables.clear()
    }

    override fun onPause() {
        super.onPause()
        // Publishes the viewed position to StudyNoteDetailActivity through its shared
        // selectedIndex field on every pause.
        StudyNoteDetailActivity.selectedIndex = currentIndex
    }

    /**
     * Sends the enlarge-click event for the current note with screen_status 1 in landscape and 0
     * in portrait; nothing is sent when currentIndex is out of range, e.g. when the lists are
     * empty.
     */
    private fun reportEnlargeClick(btnType: String) {
        if ((currentIndex >= 0 && currentIndex < extraData.size)) {
            val noteExtraData = extraData[currentIndex]
            EventTracker.track("ai_study_info_note_enlarge_click", hashMapOf(
                    Pair("user_id", ServiceFactory.getService(AccountService::class.java).uid()),
                    Pair("banji_id", noteExtraData.banJiId),
                    Pair("keci_id", noteExtraData.keCiId),
                    Pair("note_id", noteExtraData.noteId),
                    Pair("btn_type", btnType),
                    Pair("screen_status", if (isLandscape()) 1 else 0)
            ))
        }
    }

    /**
     * Called on confirm before deleteResult removes the entry, so it still reports the id of the
     * note being deleted.
     */
    private fun reportDeleteConfirm(btnType: String) {
        if ((currentIndex >= 0 && currentIndex < extraData.size)) {
            val noteExtraData = extraData[currentIndex]
            EventTracker.track("ai_study_info_note_delete_confirm", hashMapOf(
                    Pair("user_id", ServiceFactory.getService(AccountService::class.java).uid()),
                    Pair("note_id", noteExtraData.noteId),
                    Pair("btn_type", btnType)
            ))
        }
    }

}
