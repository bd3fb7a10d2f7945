/*
 * Shows a panel with two tabbed note lists, one for teacher notes and one for the student's own,
 * loaded through NoteAreaViewModel for a room id and courseware id passed as arguments. Loading is
 * timed on a main-thread Handler: if data arrives within 300 ms no spinner appears; otherwise the
 * loading state stays for at least 500 ms before the observer is reattached and the result is
 * drawn. On success the pager gets its adapter, the tab titles show counts, and the first page is
 * chosen; on failure a retry state appears. Child fragment callbacks lock pager swiping while a
 * full-screen note is open, and the fragment removes itself when closed or when its repel pause
 * callback runs.
 */
package com.edu.daliai.middle.airoom.note.area

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.edu.daliai.middle.airoom.core.AiRoomLogger
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.NoteAreaViewModel
import com.edu.daliai.middle.airoom.core.util.RepelComponent
import com.edu.daliai.middle.airoom.core.util.RepelManager
import com.edu.daliai.middle.airoom.core.util.RepelType
import com.edu.daliai.middle.airoom.core.widget.ClassRoomStateView
import com.edu.daliai.middle.airoom.note.R
import com.edu.daliai.middle.common.CollectionSubType
import com.edu.daliai.middle.common.tools.external.ThrottleClickListener
import com.edu.daliai.middle.common.ui.TouchControlViewPager
import com.edu.daliai.middle.common.ui.ViewPagerScroller
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject

class NoteAreaFragment : Fragment(), RepelComponent,
    CollectionChangeListener {

    /**
     * Posts to the main looper, so the runnables can touch views. onDestroyView clears every
     * pending post.
     */
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var closeView: View
    private lateinit var stateView: ClassRoomStateView
    private lateinit var tabLayout: TabLayout
    private lateinit var viewpager: TouchControlViewPager

    /**
     * Both ids default to empty and are filled in onCreate. They must be set before viewModel is
     * first read, because the factory captures their values when it creates the model.
     */
    private var room_id = ""
    private var ai_ware_id = ""

    /**
     * First read in initData, during onActivityCreated, which comes after onCreate. The model is
     * scoped to this fragment.
     */
    private val viewModel: NoteAreaViewModel by lazy {
        ViewModelProvider(
            this,
            object :
                ViewModelProvider.NewInstanceFactory() {
                override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                    // Builds NoteAreaViewModel with the two ids. Any other class falls back to
                    // default no-argument creation.
                    return if (NoteAreaViewModel::class.java.isAssignableFrom(modelClass)) {
                        NoteAreaViewModel(
                            room_id, ai_ware_id
                        ) as T
                    } else super.create(modelClass);
                }
            }).get(
            NoteAreaViewModel::class.java)
    }

    /**
     * Runs only if no result arrived within the grace delay. It detaches the observer so that a
     * result arriving while the spinner shows is not drawn at once, then schedules the reattach
     * 500 ms later.
     */
    private val delayLoading: Runnable = object : Runnable {
        override fun run() {
            AiRoomLogger.logDebug(TAG, "loading延迟已经加载出来了")
            viewModel.loaded.removeObservers(this@NoteAreaFragment)
            stateView.showState(ClassRoomStateView.RoomViewState.Loading)
            handler.removeCallbacks(delayNoticeLoadingCanHide)
            handler.postDelayed(delayNoticeLoadingCanHide, SHORTEST_LOADING_TIME)
        }
    }
    /**
     * Reattaching makes LiveData deliver its current value, if it has one. For example, data that
     * lands at 350 ms is held back after the spinner appears at 300 ms and is drawn at 800 ms.
     */
    private val delayNoticeLoadingCanHide: Runnable by lazy {
        object : Runnable {
            override fun run() {
                AiRoomLogger.logDebug(TAG, "loading延迟已经加载出来之后，已经加载了最短需要的时间，重新observe上数据")
                viewModel.loaded.removeObservers(this@NoteAreaFragment)
                viewModel.loaded.observe(this@NoteAreaFragment, dataObserver)
            }
        }
    }


    /**
     * Null values are ignored. Both pending runnables are cancelled, so no spinner appears after
     * the data.
     */
    private val dataObserver: Observer<Boolean> = object : Observer<Boolean> {

        override fun onChanged(t: Boolean?) {
            if (t == null) {
                return
            }
            AiRoomLogger.logDebug(TAG, "数据已经返回")
            handler.removeCallbacks(delayLoading)
            handler.removeCallbacks(delayNoticeLoadingCanHide)
            if (t) {
                stateView.hide()
                viewpager.adapter = NotePagerAdapter(childFragmentManager)
                viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // Page 0 is the teacher tab; any other page counts as the student tab.
                        val pageType = if (position == 0) {
                            "teacher"
                        } else {
                            "mine"
                        }
                        NoteAreaProvider.logAction("note area switch to $pageType")
                    }
                })
                // Tabs are created from the adapter's pages, so getTabAt(0) and getTabAt(1) exist
                // only after this call. The null-safe calls cover the case where they don't.
                tabLayout.setupWithViewPager(viewpager)

                val tabTeacher = tabLayout.getTabAt(0)
                tabTeacher?.text = getTips(true)
                val tabStudent = tabLayout.getTabAt(1)
                tabStudent?.text = getTips(false)
                val teacherNotesIsEmpty = viewModel.teacherCollections.isEmpty()
                // Opens on the student tab when there are no teacher notes. For example, 0 teacher
                // notes gives page 1.
                viewpager.currentItem = if (teacherNotesIsEmpty) 1 else 0
                NoteAreaProvider.logOk("note area request success", null)
            } else {
                // The Failed state offers retry. The model's lastError goes into the log payload.
                stateView.showState(ClassRoomStateView.RoomViewState.Failed)
                NoteAreaProvider.logFailure(
                    "note area request failed", JSONObject().put(
                        "errorMsg", viewModel.lastError))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // A missing key yields an empty string.
            room_id = arguments.getString(ROOM_ID, "")
            ai_ware_id = arguments.getString(AIWARE_ID, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.note_layout_fragment_dialog_note_area, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        closeView = view.findViewById(R.id.closeView)
        stateView = view.findViewById(R.id.stateView)
        tabLayout = view.findViewById(R.id.tabLayout)
        viewpager = view.findViewById(R.id.viewpager)

    }

    /**
     * The views found in onViewCreated are ready by now. initData starts the request and the 300
     * ms grace timer.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        NoteAreaProvider.logAction("note area opened")
        initView()

        initData()

        initFragmentManager()
    }

    /**
     * With recursive set to false, only direct children of this fragment are reported.
     */
    private fun initFragmentManager() {
        childFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentCreated(
                    fm: FragmentManager,
                    f: Fragment,
                    savedInstanceState: Bundle?
                ) {
                    if (f is NoteAreaListFullScreenFragment) {
                        viewpager.disableTouch()
                    }
                }

                override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                    // Closing the full-screen note may have changed the student collection, so
                    // swiping is restored and the student tab title recounted.
                    if (f is NoteAreaListFullScreenFragment) {
                        viewpager.enableTouch()
                        val tabStudent = tabLayout.getTabAt(1)
                        tabStudent?.text = getTips(false)
                    }
                }
            }, false)
    }

    private fun initData() {
        // Removing observers first keeps repeated calls from attaching dataObserver twice.
        viewModel.loaded.removeObservers(this)
        viewModel.loaded.observe(this, dataObserver)
        NoteAreaProvider.logAction("note area request notes")
        viewModel.load(room_id, ai_ware_id)
        handler.postDelayed(delayLoading, DATA_PREPARED_FINISH_TIME_CAN_NO_LOADING)
    }

    private fun initView() {
        stateView.hideBackOuterLayer()

        closeView.setOnClickListener(object : ThrottleClickListener() {
            override fun onThrottledClick(v: View) {
                removeSelf()
            }
        })
        // The observer set in initData stays attached, so the retried result also goes through
        // dataObserver. The spinner appears if nothing arrives within 100 ms.
        stateView.setRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                stateView.hide()
                handler.postDelayed(delayLoading,
                    DATA_PREPARED_FINISH_TIME_CAN_NO_LOADING_RETRY)
                viewModel.load(room_id, ai_ware_id)
            }
        })

        //通过反射替换ViewPager的Scroller
        try { //更改属性
            // Swaps the pager's internal scroller for ViewPagerScroller through reflection. If
            // this throws, the exception is swallowed and the default scroller stays.
            val mScroller =
                ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true
            mScroller.set(viewpager, ViewPagerScroller(context))
        } catch (e: Exception) {
        }
    }

    private fun removeSelf() {
        NoteAreaProvider.logAction("note area closed")
        // State loss is allowed so that removal still commits after the state is saved, for
        // example when it comes from onRepelPause.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    /**
     * For example, 3 teacher notes give titles[0] followed by the count in full-width parentheses.
     * With 0 notes the bare title is returned.
     */
    private fun getTips(isTeacherCollection: Boolean): String {
        val prefixTitle = if (isTeacherCollection) titles[0] else titles[1]
        val collectionCount = if (isTeacherCollection)
            viewModel.teacherCollections.size else viewModel.studentCollections.size
        return if (collectionCount > 0) "$prefixTitle（$collectionCount）" else prefixTitle
    }

    /**
     * refreshList makes every direct NoteAreaListFragment child reload its notes. The tab title is
     * updated in either case.
     */
    override fun studentCollectionChange(refreshList: Boolean) {
        val tabStudent = tabLayout.getTabAt(1)
        tabStudent?.text = getTips(false)
        if (refreshList) {
            childFragmentManager.fragments.forEach {
                if (it is NoteAreaListFragment) {
                    it.refreshNotes()
                }
            }
        }
    }

    /**
     * index must be valid for the list chosen by type. Any type other than teacher or student
     * returns before tracking.
     */
    fun openFullScreenNote(index: Int, type: CollectionSubType) {
        NoteAreaProvider.logAction("note area goto full scree mode")

        val currentTabList = when (type) {
            CollectionSubType.CollectionSubTypeTeacher -> viewModel.teacherCollections
            CollectionSubType.CollectionSubTypeStudent -> viewModel.studentCollections
            else -> return
        }

        val tabName = if (type == CollectionSubType.CollectionSubTypeTeacher) {
            "teacher"
        } else {
            "mine"
        }

        LessonTracker.trackEvent("ai_clsrm_note_tbnail_click",
            mapOf("note_type" to tabName, "node_id" to currentTabList[index].id))

        val ft = childFragmentManager
        // The tag keeps only one full-screen note open at a time. Creating it triggers
        // disableTouch through the lifecycle callbacks.
        val fragment = ft.findFragmentByTag("fullScreen_note")
        if (fragment != null) {
            return
        }
        NoteAreaListFullScreenFragment.newInstance(type, index).let {
            ft.beginTransaction()
                .replace(R.id.full_note_container, it, "fullScreen_note")
                .commit()
        }

    }

    /**
     * Reported as a tool-type component to the repel logic.
     */
    override fun getSelfType(): RepelType {
        return RepelType.RepelTools
    }

    override fun onRepelResume() {
    }

    /**
     * Being paused by the repel logic closes the panel.
     */
    override fun onRepelPause() {
        removeSelf()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing null clears every callback and message, so no runnable touches views after they
        // are gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDetach() {
        super.onDetach()

        // Unregisters from RepelManager when the fragment detaches.
        RepelManager.unregisterComponent(this)
    }

    companion object {
        private const val TAG = "NoteAreaFragment"
        private const val ROOM_ID = "room_id"
        private const val AIWARE_ID = "aiware_id"
        /**
         * Delays in milliseconds: the minimum time the spinner stays visible, and the grace
         * periods before it appears on the first load and on retry.
         */
        private const val SHORTEST_LOADING_TIME = 500L
        private const val DATA_PREPARED_FINISH_TIME_CAN_NO_LOADING = 300L
        private const val DATA_PREPARED_FINISH_TIME_CAN_NO_LOADING_RETRY = 100L
        private val titles = arrayOf("老师笔记", "我的笔记")

        /**
         * Takes ai_ware_id first and room_id second. Each is stored under its own key.
         */
        @JvmStatic
        fun newInstance(ai_ware_id: String, room_id: String): Fragment {
            val bundle = bundleOf(Pair(ROOM_ID, room_id),
                Pair(AIWARE_ID, ai_ware_id))
            return NoteAreaFragment().apply { arguments = bundle }
        }
    }
}
