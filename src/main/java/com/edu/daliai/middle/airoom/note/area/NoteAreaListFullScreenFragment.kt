/*
 * Shows a swipeable full-screen pager of either the student's or the teacher's note collections,
 * opened at a chosen page, with a top bar that can slide away and, for student notes, a delete
 * button. The list and the page-count LiveData come from a NoteAreaViewModel taken from the
 * NoteAreaFragment's view model store, so both screens share the same data. newInstance packs the
 * type and starting index into arguments, onCreate reads them back, and onViewCreated binds the
 * views; initView and initData then use those views, so they must run after onViewCreated. A
 * delete goes from a confirm dialog to a server request, then to deleteLocalNote, which shrinks
 * the list and tells NoteAreaFragment. When the view is destroyed, the current page is written
 * back to the view model.
 */
package com.edu.daliai.middle.airoom.note.area

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager.widget.ViewPager
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.NoteAreaViewModel
import com.edu.daliai.middle.airoom.core.model.AiwareTipsCollection
import com.edu.daliai.middle.airoom.core.net.ClassRoomServiceHolder
import com.edu.daliai.middle.airoom.note.R
import com.edu.daliai.middle.common.CollectionSubType
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment
import com.edu.daliai.middle.common.bsframework.baseview.CommonDialog
import com.edu.daliai.middle.common.tools.external.ThrottleClickListener
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.external.findTargetFragment
import com.edu.daliai.middle.student.study.DeleteCollectionRequest
import com.edu.daliai.middle.student.study.DeleteCollectionResponse
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class NoteAreaListFullScreenFragment : BaseFragment() {

    /**
     * Zero-based page to open first: clickIndex 2 with five notes opens the third page and shows
     * "3 /5".
     */
    private var clickIndex = 0
    /**
     * Set only in initData, so any method that reads it has to run after initData.
     */
    private lateinit var collections: ArrayList<AiwareTipsCollection>
    private lateinit var back: View
    private lateinit var title: TextView
    private lateinit var topBar: View
    private lateinit var index: TextView
    private lateinit var delete: View
    private lateinit var viewpager: ViewPager
    /**
     * Stays unknown if arguments are missing or hold an unmatched value; an unknown type leaves
     * the title and delete views as the layout has them and gives an empty list.
     */
    private var type  = CollectionSubType.CollectionSubTypeUnknown
    /**
     * Built once, on first use, from the store of the NoteAreaFragment found by
     * findTargetFragment, so this screen reads and writes that fragment's NoteAreaViewModel and
     * not one of its own.
     */
    private val viewModelDelegate = lazy{
        // When PatchProxy reports the call as supported, its result is used and the body below is
        // skipped; every method here starts with the same check.
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 26591)
        if (patchRedirect.isSupported) {
            return@lazy patchRedirect.result as NoteAreaViewModel
        }
        findTargetFragment(NoteAreaFragment::class.java).let {
            ViewModelProvider(it as ViewModelStoreOwner).get(NoteAreaViewModel::class.java)
        }
    }

    private val viewModel: NoteAreaViewModel
        get() {
            val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 26557)
            return (if (patchRedirect.isSupported) patchRedirect.result else viewModelDelegate.value) as NoteAreaViewModel
        }
    /**
     * Flipped before each animation starts, so repeated hide or show calls during an animation do
     * nothing.
     */
    private var titleShowing = true

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 26558).isSupported) return

        super.onCreate(savedInstanceState)
        // With no arguments the fragment removes itself and returns early, so type stays unknown
        // and clickIndex stays 0.
        val arguments = arguments ?: run { dismissSelf(); return }
        type = CollectionSubType.fromValue(arguments.getInt("collections_type", 0))
        clickIndex = arguments.getInt("clickIndex", 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val patchRedirect = PatchProxy.proxy(arrayOf(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 26559)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as View
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.note_layout_area_full_mode, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 26560).isSupported) return

        super.onViewCreated(view, savedInstanceState)
        // These lateinit views are read by initView, initData and the title animations, which
        // would fail with an uninitialized-property error if run before this.
        back = view.findViewById(R.id.note_back)
        title = view.findViewById(R.id.note_title)
        index = view.findViewById(R.id.note_index_tip)
        delete = view.findViewById(R.id.note_delete)
        viewpager = view.findViewById(R.id.viewpager)
        topBar = view.findViewById(R.id.top_bar)
    }


    override fun initView() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 26561).isSupported) return

        // Only student notes can be deleted, so students get the delete button and no title, while
        // teachers get the title and no delete button.
        when(type){
            CollectionSubType.CollectionSubTypeStudent -> {
                title.visibility = View.GONE
                delete.visibility = View.VISIBLE
            }
            CollectionSubType.CollectionSubTypeTeacher -> {
                title.visibility = View.VISIBLE
                delete.visibility = View.GONE
            }
            else -> {}
        }
        back.setOnClickListener(object : ThrottleClickListener() {
            override fun onThrottledClick(v: View) {
                if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 26583).isSupported) {
                    return
                }

                dismissSelf()
            }
        })
        delete.setOnClickListener(object : ThrottleClickListener() {
            override fun onThrottledClick(v: View) {
                if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 26584).isSupported) {
                    return
                }
                // The dialog cannot be cancelled, so it only closes through its buttons; the right
                // button is the one that starts the deletion.
                CommonDialog.Builder()
                    .setMainTitleText(getString(R.string.note_delete_confirm))
                    .setLeftBtnText(getString(R.string.note_cancel))
                    .setRightBtnText(getString(R.string.note_confirm))
                    .setDialogType(CommonDialog.Type.TYPE_COMMON)
                    .setOnClickAdapter(object : CommonDialog.ClickListener {
                        override fun onLeftButtonClick(dialogFragment: DialogFragment) {
                            if (PatchProxy.proxy(arrayOf(dialogFragment), this, changeQuickRedirect, false, 26585).isSupported) {
                                return
                            }
                            dialogFragment.dismissAllowingStateLoss()
                        }

                        override fun onRightButtonClick(dialogFragment: DialogFragment) {
                            if (PatchProxy.proxy(arrayOf(dialogFragment), this, changeQuickRedirect, false, 26586).isSupported) {
                                return
                            }
                            // The dialog is closed before the request starts, so it does not stay
                            // on screen while the network call runs.
                            dialogFragment.dismissAllowingStateLoss()
                            requestDeleteCurrentNote()
                        }

                        override fun onSingleButtonClick(dialogFragment: DialogFragment) {
                            if (PatchProxy.proxy(arrayOf(dialogFragment), this, changeQuickRedirect, false, 26587).isSupported) {
                                return
                            }
                            super.onSingleButtonClick(dialogFragment)
                        }
                    }).build().apply { isCancelable = false }.show(childFragmentManager, "note_delete_dialog")
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 26562).isSupported) return

        // An unknown type gets an empty list, so the block below is skipped and the pager stays
        // without an adapter.
        collections = when(type){
            CollectionSubType.CollectionSubTypeStudent -> viewModel.studentCollections
            CollectionSubType.CollectionSubTypeTeacher -> viewModel.teacherCollections
            else -> ArrayList()
        }
        if (collections.isNotEmpty()) {
            // With clickIndex 0 and four notes this shows "1 /4".
            index.text = "${clickIndex + 1} /${collections.size}"
            if(type == CollectionSubType.CollectionSubTypeTeacher){
                title.text = collections[clickIndex].collection_content.title
            }
            viewpager.adapter = NoteFullScreenAdapter(collections, this)
            // The page listener is added only after this, so it does not fire for the starting
            // page, which is why the index and title are filled in above by hand.
            viewpager.currentItem = clickIndex
            viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    if (PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 26582).isSupported) {
                        return
                    }

                    index.text = "${(position + 1)} /${collections.size}"
                    // Runs for both types, but for student notes the title view is hidden.
                    title.text = collections[position].collection_content.title
                    NoteAreaProvider.logAction("note full area index changed $position")
                }

            })
        }
    }

    private fun requestDeleteCurrentNote() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 26563).isSupported) return

        // Blocks a second delete until doFinally turns the button back on after success or
        // failure.
        delete.isEnabled = false
        // The index is captured now, so success removes this page even if the user swiped to
        // another one while the request was running.
        val deleteIndex = viewpager.currentItem
        // Read from studentCollections because the delete button is only shown for student notes.
        val collection = viewModel.studentCollections[deleteIndex]
        LessonTracker.trackEvent("ai_clsrm_note_delete_confirm", mapOf("node_id" to collection.id))
        NoteAreaProvider.logAction("note area mine note delete start")
        ClassRoomServiceHolder.service
            .requestDeleteCollection(
                DeleteCollectionRequest.DeleteCollectionRequestBuilder()
                    .setRoomId(viewModel.roomId)
                    .setAiwareId(viewModel.aiwareId)
                    .setCollectionId(collection.id)
                    .buildRequest()
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.rxLifecycleProvider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
            .doFinally(Action {
                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 26588).isSupported) return@Action
                delete.isEnabled = true
            })
            .subscribe(
                Consumer<DeleteCollectionResponse> {
                    if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 26589).isSupported) return@Consumer
                    LessonTracker.trackEvent("ai_clsrm_note_delete", mapOf("node_id" to collection.id, "delete_status" to "succ"))
                    NoteAreaProvider.logOk("note area mine note delete success", null)
                    // Local removal happens only after the server confirms; on failure the list is
                    // left as it was.
                    deleteLocalNote(deleteIndex)
                },
                Consumer<Throwable> {
                    if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 26590).isSupported) return@Consumer
                    LessonTracker.trackEvent("ai_clsrm_note_delete", mapOf("node_id" to collection.id, "delete_status" to "fail"))
                    NoteAreaProvider.logFailure("note area mine note delete failed", JSONObject().put("errorMsg", it?.message)

                    )
                    // The error case only logs and shows a toast; the note stays on its page.
                    ToastUtils.showToast(context, getString(R.string.note_delete_error))
                }
            )
    }

    private fun deleteLocalNote(index: Int) {
        if (PatchProxy.proxy(arrayOf(index), this, changeQuickRedirect, false, 26564).isSupported) return

        // Removes the page, then tells NoteAreaFragment that the student list changed; if that
        // fragment cannot be found, the pager is neither refreshed nor closed.
        collections.removeAt(index)
        findTargetFragment(NoteAreaFragment::class.java)?.let {
            it.studentCollectionChange(true)
            if (collections.isNotEmpty()) {
                // After the refresh, the index text is rebuilt from the pager's current page and
                // the new size, so deleting one of three notes shows a total of 2.
                viewpager.adapter?.notifyDataSetChanged()
                this.index.text = "${(viewpager.currentItem + 1)} /${collections.size}"
            } else {
                // Deleting the last remaining note closes the full-screen view.
                dismissSelf()
            }
        }
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 26565).isSupported) return

        super.onDestroyView()
        // An unknown type gives null, and the write-back below is skipped.
        val countData = when(type){
            CollectionSubType.CollectionSubTypeStudent -> viewModel.studentCountData
            CollectionSubType.CollectionSubTypeTeacher -> viewModel.teacherCountData
            else -> null
        }
        // Hand the page being viewed back to the shared view model
        if (collections.isNotEmpty() && countData != null) {
            countData.value = viewpager.currentItem
        }
    }

    private fun dismissSelf() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 26566).isSupported) return

        try {
            // commitAllowingStateLoss lets the removal go through even after state has been saved;
            // any exception from the transaction is ignored.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        } catch (e: Exception) {
        }
    }

    fun hideTitle() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 26567).isSupported) return

        if (titleShowing) {
            titleShowing = false
            // Cancels any running show animation so the two do not fight over translation and
            // alpha.
            topBar.animate().cancel()
            // Slides the bar up by 48dp over 180ms and sets it to GONE at the end, so it no longer
            // takes space or touches.
            topBar.animate().setDuration(180).translationY(-ToastUtils.dpToPx(48f)).withEndAction {
                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 26581).isSupported) return@withEndAction
                topBar.visibility = View.GONE
            }.start()
            // Fades the bar to fully transparent over the same 180ms, with a linear curve.
            topBar.animate().setDuration(180).setInterpolator(LinearInterpolator()).alpha(0f).start()
        }
    }

    /**
     * Switches the bar to whichever state it is not in, based on titleShowing and not on the
     * view's current visibility.
     */
    fun toggleTitleState() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 26568).isSupported) return

        if (titleShowing) {
            hideTitle()
        } else {
            showTitle()
        }
    }

    fun showTitle() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 26569).isSupported) return

        if (!titleShowing) {
            titleShowing = true
            // The bar is made visible before it animates, because hideTitle left it GONE and a
            // GONE bar would not show the slide or fade in.
            topBar.visibility = View.VISIBLE
            topBar.animate().cancel()
            // Brings the bar back to its resting position and full opacity over 180ms.
            topBar.animate().setDuration(180).translationY(0f).start()
            topBar.animate().setDuration(180).setInterpolator(LinearInterpolator()).alpha(1f).start()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Writes the starting page and the type's value under the same keys that onCreate reads
         * back.
         */
        fun newInstance(type: CollectionSubType, clickIndex: Int): NoteAreaListFullScreenFragment {
            val patchRedirect = PatchProxy.proxy(arrayOf(type, clickIndex), this, changeQuickRedirect, false, 26580)
            if (patchRedirect.isSupported) {
                return patchRedirect.result as NoteAreaListFullScreenFragment
            }

            val bundle = Bundle()
            bundle.putInt("clickIndex", clickIndex)
            bundle.putInt("collections_type", type.value)
            return NoteAreaListFullScreenFragment().apply { arguments = bundle }
        }
    }
}
