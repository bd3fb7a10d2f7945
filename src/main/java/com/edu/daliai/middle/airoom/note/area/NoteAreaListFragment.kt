/*
 * Shows one kind of collected note item, chosen by an integer argument, as a two-column grid, or
 * shows an empty view when there are none. The items live in a view model shared with the
 * enclosing NoteAreaFragment, so this list and its parent work on the same lists. onCreate reads
 * the kind, onViewCreated binds the two views, initData builds the grid and adapter, and initView
 * lets the view model's count values scroll the grid. Only student items can be deleted: a
 * confirmation dialog sends a server request, and only a successful reply removes the item locally
 * and tells the parent.
 */
package com.edu.daliai.middle.airoom.note.area

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.NoteAreaViewModel
import com.edu.daliai.middle.airoom.core.model.AiwareTipsCollection
import com.edu.daliai.middle.airoom.core.net.ClassRoomServiceHolder
import com.edu.daliai.middle.airoom.core.net.ClassRoomService
import com.edu.daliai.middle.airoom.note.NoteResource
import com.edu.daliai.middle.common.CollectionSubType
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment
import com.edu.daliai.middle.common.bsframework.baseview.CommonDialog
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.external.findTargetFragment
import com.edu.daliai.middle.student.study.DeleteCollectionRequest
import com.edu.daliai.middle.student.study.DeleteCollectionResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class NoteAreaListFragment : BaseFragment(), NoteItemListener {

    /**
     * Set while a delete request is in flight and cleared in doFinally, so a second confirmation
     * before the reply arrives is ignored.
     */
    @Volatile
    private var isDeleting: Boolean = false
    /**
     * Stays Unknown when there are no arguments; an Unknown list loads no items and so only shows
     * the empty view.
     */
    private var type: CollectionSubType = CollectionSubType.CollectionSubTypeUnknown
    private lateinit var emptyView: View
    private lateinit var recyclerView : RecyclerView
    // Shared with the enclosing NoteAreaFragment
    private val noteViewModel: NoteAreaViewModel by lazy {
        // The ViewModel is scoped to the NoteAreaFragment found by findTargetFragment, not to this
        // fragment, so that fragment and its other lists read the same collections; the cast
        // throws if no such fragment is found.
        val owner = findTargetFragment(NoteAreaFragment::class.java)
                as ViewModelStoreOwner
        ViewModelProvider(owner).get(NoteAreaViewModel::class.java)
    }

    companion object {
        /**
         * The kind is stored under "collection_type" so it is restored with the arguments after
         * the fragment is recreated; onCreate reads it back.
         */
        fun newInstance(type: CollectionSubType): Fragment {
            val fragment = NoteAreaListFragment()
            val args = Bundle()
            args.putInt("collection_type", type.value)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key falls back to Unknown's value, which fromValue maps back to the Unknown
        // kind.
        arguments?.let { bundle ->
            type = CollectionSubType.fromValue(
                    bundle.getInt("collection_type",
                            CollectionSubType.CollectionSubTypeUnknown.value))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(NoteResource.NoteLayouts.note_area_fragment_list,
                container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(NoteResource.NoteIds.recyclerView)
        emptyView = view.findViewById<View>(NoteResource.NoteIds.empty_view)
    }

    /**
     * Each list watches only its own count LiveData; an Unknown list registers no observer.
     */
    override fun initView() {
        if (type == CollectionSubType.CollectionSubTypeTeacher) {
            noteViewModel.teacherCountData.removeObservers(this)
            // Observing with viewLifecycleOwner ends delivery when the view is destroyed, so a
            // stale observer cannot touch recyclerView after onDestroyView.
            noteViewModel.teacherCountData.observe(viewLifecycleOwner, object : Observer<Int?> {
                override fun onChanged(i: Int?) {
                    scrollTo(i)
                }

                fun scrollTo(i: Int?) {
                    // A null or negative count is ignored, so the view model can post -1 to mean
                    // "do not scroll".
                    if (i != null && i >= 0) {
                        scrollToPosition(i)
                    }
                }
            })
        } else if (type == CollectionSubType.CollectionSubTypeStudent) {
            noteViewModel.studentCountData.removeObservers(this)
            noteViewModel.studentCountData.observe(viewLifecycleOwner, object : Observer<Int?> {
                override fun onChanged(i: Int?) {
                    scrollTo(i)
                }

                fun scrollTo(i: Int?) {
                    if (i != null && i >= 0) {
                        scrollToPosition(i)
                    }
                }
            })
        }
    }

    /**
     * The cast relies on the GridLayoutManager that initData installs only when the list is
     * non-empty.
     */
    private fun scrollToPosition(position: Int) {
        val layoutManager = recyclerView.getLayoutManager() as GridLayoutManager
        // An offset of 0 puts the target item flush with the top edge; for example, a value of 4
        // brings the fifth item, the left cell of the third row, to the top.
        layoutManager.scrollToPositionWithOffset(position, 0)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The default empty list covers the Unknown kind, which then takes the empty-view branch
        // below.
        var collection: List<AiwareTipsCollection> = ArrayList<AiwareTipsCollection>()
        if (type == CollectionSubType.CollectionSubTypeStudent) {
            collection = noteViewModel.studentCollections
        } else if (type == CollectionSubType.CollectionSubTypeTeacher) {
            collection = noteViewModel.teacherCollections
        }
        if (collection.isEmpty()) {
            emptyView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            emptyView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE

            // Two columns: item n sits in row n / 2 and column n % 2.
            recyclerView.layoutManager = GridLayoutManager(context, 2)
            var mAdapter: BaseNoteListAdapter<*>? = null
            when (type) {
                CollectionSubType.CollectionSubTypeStudent -> mAdapter = StudentNoteAdapter(collection)
                CollectionSubType.CollectionSubTypeTeacher -> mAdapter = TeacherNoteAdapter(collection)
                else -> mAdapter = null
            }

            // This fragment receives both item and delete clicks through NoteItemListener.
            if (mAdapter != null) {
                mAdapter.setOnItemClickListener(this)
            }
            recyclerView.addItemDecoration(NoteItemDecoration())
            recyclerView.adapter = mAdapter
        }
    }

    /**
     * The type comes from the adapter, and teacher items are never deletable, so their delete
     * clicks do nothing.
     */
    override fun onDeleteClick(position: Int, type: CollectionSubType) {
        if (type != CollectionSubType.CollectionSubTypeStudent) {
            return
        }
        val builder: CommonDialog.Builder = CommonDialog.Builder()
        builder.setMainTitleText(getString(NoteResource.string.note_delete_confirm))
        builder.setLeftBtnText(getString(NoteResource.string.note_cancel))
        builder.setRightBtnText(getString(NoteResource.string.note_confirm))
        builder.setDialogType(CommonDialog.Type.TYPE_COMMON)
        builder.setOnClickAdapter(object : CommonDialog.ClickListener {
            override fun onSingleButtonClick(dialog: DialogFragment) {
                super.onSingleButtonClick(dialog)
            }

            override fun onLeftButtonClick(dialog: DialogFragment) {
                dialog.dismissAllowingStateLoss()
            }

            // The dialog is dismissed before the request starts. The dialog cannot be cancelled
            // outside its buttons, so only the right button leads to a delete.
            override fun onRightButtonClick(dialog: DialogFragment) {
                dialog.dismissAllowingStateLoss()
                deleteCollectionWithIndex(position, type)
            }
        })
        val dialog: CommonDialog = builder.build()
        dialog.setCancelable(false)
        dialog.show(getChildFragmentManager(), "note_delete_dialog")
    }

    override fun onItemClick(position: Int, type: CollectionSubType) {
        val fragment = findTargetFragment(NoteAreaFragment::class.java)
        fragment?.openFullScreenNote(position, type)
    }

    /**
     * The type check is repeated here, so this method refuses non-student items no matter which
     * path calls it.
     */
    private fun deleteCollectionWithIndex(position: Int, type: CollectionSubType) {
        if (type != CollectionSubType.CollectionSubTypeStudent) {
            return
        }
        if (isDeleting) {
            return
        }
        isDeleting = true
        // The item is read before the request and captured by both callbacks, so tracking uses its
        // id even after it is removed from the list.
        val collection = noteViewModel.studentCollections[position] as AiwareTipsCollection
        LessonTracker.trackEvent("ai_clsrm_note_delete_confirm",
                mapOf(Pair("node_id", collection.id)))
        NoteAreaProvider.logAction("note area mine note delete start")
        val request: ClassRoomService = ClassRoomServiceHolder.service
        val roomId = noteViewModel.roomId
        val aiwareId = noteViewModel.aiwareId
        val collectionId = collection.id
        val ajustCollectionRequest = DeleteCollectionRequest.DeleteCollectionRequestBuilder()
                .setRoomId(roomId)
                .setAiwareId(aiwareId)
                .setCollectionId(collectionId)
                .build()
        // The request runs on an io thread and the result is delivered on the main thread, which
        // is needed because deleteLocalNote touches views. Binding until ON_DESTROY drops the
        // result if the fragment is destroyed first.
        request.requestDeleteCollection(ajustCollectionRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(rxLifecycleProvider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .doFinally(object : Action {
                    // Runs after success, after error and when the subscription is disposed by the
                    // lifecycle binding, so the guard can never stay set.
                    override fun run() {
                        isDeleting = false
                    }
                })
                .subscribe(object : Consumer<DeleteCollectionResponse?> {
                    override fun accept(response: DeleteCollectionResponse?) {
                        // The list changes only after the server confirms; on failure the item
                        // stays and a toast is shown.
                        deleteLocalNote(position)
                        LessonTracker.trackEvent("ai_clsrm_note_delete",
                                mapOf(Pair("node_id", collection.id), Pair("delete_status", "succ")))
                        NoteAreaProvider.logOk("note area mine note delete success", null)
                    }
                },
                        object : Consumer<Throwable?> {
                            override fun accept(error: Throwable?) {
                                ToastUtils.showToast(context, getString(NoteResource.string.note_delete_error))
                                LessonTracker.trackEvent("ai_clsrm_note_delete",
                                        mapOf(Pair("node_id", collection.id), Pair("delete_status", "fail")))
                                NoteAreaProvider.logFailure("note area mine note delete failed",
                                        JSONObject().put("errorMsg", error?.message))
                            }
                        })
    }

    /**
     * Removes the item from the shared view model list, so the parent and any other reader of
     * studentCollections see the change. The position is the one captured at click time.
     */
    private fun deleteLocalNote(position: Int) {
        noteViewModel.studentCollections.removeAt(position)
        recyclerView.getAdapter()?.notifyItemRemoved(position)
        if (position != 0) {
            // The item just before the removed slot is rebound with a non-null payload, which
            // RecyclerView passes on to the adapter's payload bind. Deleting position 3 of 5
            // removes 3 and rebinds 2, while position 0 has no item before it.
            recyclerView.getAdapter()?.notifyItemChanged(position-1, Any())
        }
        val parent: Fragment? = getParentFragment()
        // Only a parent that implements CollectionChangeListener is told that the student
        // collection changed.
        if (parent is CollectionChangeListener) {
            (parent as CollectionChangeListener).studentCollectionChange(false)
        }
        if (noteViewModel.studentCollections.isEmpty()) {
            emptyView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }
    }

    /**
     * For use after studentCollections has been changed elsewhere; teacher and Unknown lists
     * ignore the call. A full notifyDataSetChanged is used because the exact change is not known
     * here.
     */
    fun refreshNotes() {
        if (type == CollectionSubType.CollectionSubTypeStudent) {
            if (noteViewModel.studentCollections.isEmpty()) {
                emptyView.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            } else {
                emptyView.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Only calls the superclass. The count observers are tied to viewLifecycleOwner and the delete
     * request to ON_DESTROY, so nothing is released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
