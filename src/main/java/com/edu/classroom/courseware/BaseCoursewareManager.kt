/*
 * Keeps one room's courseware list and pages in memory and turns incoming page data into the
 * KeynotePage that the UI observes. Page data from pageManager enters handlePageData, which stores
 * it as the latest page and then does one of three things. It renders the page through
 * handlePageWithCourseware, refetches the room list when the version changes, or switches to a
 * courseware it has not seen yet, loading the local cache first and then the network.
 * fetchCourseware and fetchPageIds fill the shared maps and then replay latestPageData, so a page
 * that arrived too early is shown once its data is there. Interactive, equipment, window-mode and
 * upload messages are subscribed in reset, which must run after injection; stopInteractive
 * disposes the Rx subscriptions and cancels the coroutine scope.
 */
package com.edu.classroom.courseware

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.common.utility.Logger
import com.edu.classroom.authorize.AuthLogger
import com.edu.classroom.authorize.state.GroupAuthSource
import com.edu.classroom.base.config.ClassroomConfig2 as ClassroomConfig
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.rx.ioToMainMaybe
import com.edu.classroom.base.rx.ioToMainSingle
import com.edu.classroom.base.rx.ioToMainObservable
import com.edu.classroom.base.rx.subscribeObservableWithError
import com.edu.classroom.base.rx.subscribeMaybe
import com.edu.classroom.base.rx.subscribeObservable
import com.edu.classroom.base.rx.subscribeSingle
import com.edu.classroom.courseware.api.CoursewarePrepareListener
import com.edu.classroom.courseware.api.CoursewareService
import com.edu.classroom.courseware.api.CoursewareTrace
import com.edu.classroom.courseware.api.interactive.InteractiveEventListener
import com.edu.classroom.courseware.api.interactive.InteractiveEventMessageType
import com.edu.classroom.courseware.api.provider.CourseWareErrorMonitor
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.apiservice.CoursewareApi
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.KeynotePageFactory
import com.edu.classroom.courseware.api.provider.keynote.WebViewFactory
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoConfig
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.CocosWebViewManager
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload.CocosPreloadManager
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload.CocosPreloader
import com.edu.classroom.courseware.api.provider.keynote.normal.NormalKeynoteController
import com.edu.classroom.courseware.api.provider.keynote.normal.cache.CoursewareCache
import com.edu.classroom.courseware.api.provider.keynote.normal.preload.KeynotePreloadManager
import com.edu.classroom.courseware.api.provider.keynote.quizlog.KeynoteLogger
import com.edu.classroom.courseware.repo.CoursewareRepository
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.MessageListener
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.page.api.PageDataService
import com.edu.classroom.user.api.UserInfoSource
import edu.drariza.common.AuthStatus
import edu.drariza.common.AuthType
import edu.drariza.common.EquipmentFsmField
import edu.drariza.common.EquipmentType
import edu.drariza.common.ErrNo
import edu.drariza.common.SettingStatus
import edu.drariza.common.UpdateEquipmentTips
import edu.drariza.common.UserVideoMode
import edu.drariza.common.UserWindowMode
import edu.drariza.common.UserWindowModeChange
import edu.drariza.page.Courseware
import edu.drariza.page.FileContent
import edu.drariza.page.FileSource
import edu.drariza.page.FileType
import edu.drariza.page.InteractiveEvent
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.Page
import edu.drariza.page.PageData
import edu.drariza.page.SubmitInteractiveEventRequest
import edu.drariza.page.SubmitInteractiveEventResponse
import edu.drariza.page.UpdateInteractiveStatusRequest
import edu.drariza.page.UpdateInteractiveStatusResponse
import edu.drariza.page.UploadPage
import edu.drariza.student.list.StatusType
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext

/**
 * Abstract base for a room's courseware service. roomId goes into each network request it builds
 * here, and the CoroutineScope implementation lets fetchPageIds call launch directly.
 */
abstract class BaseCoursewareManager(private val roomId: String) : CoursewareService, CoroutineScope {

    /**
     * Every injected field must be set before reset, because reset subscribes through them;
     * reading a lateinit field before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var repo: CoursewareRepository

    @Inject
    lateinit var pageManager: PageDataService

    @Inject
    lateinit var fsmManager: FsmSubscriber

    @Inject
    lateinit var messageDispatcher: MessageDispatcher

    @Inject
    lateinit var userManager: UserInfoSource

    @Inject
    lateinit var authorizeManager: GroupAuthSource

    /**
     * coroutineContext delegates to this MainScope, so coroutines launched here run on the main
     * dispatcher until stopInteractive cancels the scope; after that, launch starts nothing.
     */
    private val scope = MainScope()

    /**
     * Courseware id to page id to Page. cacheCoursewares replaces it wholesale, while cachePages
     * and fetchLocalCourseware merge into it; the inner maps are plain mutable maps.
     */
    private var pagesByCourseware = ConcurrentHashMap<String, MutableMap<String, Page>>()

    /**
     * Whether a courseware id is present here decides in handlePageData between rendering a page
     * and switching courseware.
     */
    private val coursewareMap = ConcurrentHashMap<String, Courseware>()

    /**
     * Both ids follow the latest page data; startInteractive and the pending refetch in
     * fetchCourseware read currentCoursewareId.
     */
    private var currentCoursewareId: String? = null

    private var currentPageId: String? = null

    /**
     * Last auth state logged, so reportAuthChange writes a log entry only when the state flips.
     */
    private var authGranted = false

    private val interactiveListeners = mutableListOf<InteractiveEventListener>()

    /**
     * Most recent page data. It is replayed after a courseware fetch, a local cache load or a page
     * fetch, so a page that arrived before its data can still be shown. stopInteractive sets it
     * back to null.
     */
    private var latestPageData: PageData? = null

    private val fetchState by lazy { FetchStateTracker() }

    val disposables by lazy { CompositeDisposable() }

    /**
     * Read from settings once, on first use, and kept for the life of this manager.
     */
    private val cocosEnabled by lazy { SettingsManager.get().coursewareSettings().enableCocos() }

    /**
     * While true, handlePageWithCourseware no longer passes cocos_info to CocosWebViewManager;
     * only setCocosPreloaded changes it.
     */
    private var cocosPreloaded = false

    private val interactiveStatuses = mutableMapOf<String, InteractiveStatusInfo>()

    private var _videoModeData = MutableLiveData<UserVideoMode>()
    /**
     * Mirrors the last value set on _videoModeData so that repeats are skipped. Because it starts
     * at Board, a first Board from the equipment FSM is never posted.
     */
    private var _videoMode: UserVideoMode = UserVideoMode.UserVideoModeBoard
    private val videoModeData: LiveData<UserVideoMode> = _videoModeData

    private var _windowModeData = MutableLiveData<UserWindowMode>()
    private val windowModeData: LiveData<UserWindowMode> = _windowModeData

    var callback: CoursewarePrepareListener? = null
        private set

    private var _ready = true

    /**
     * Declared as LiveData for readers, but registerEquipmentTips casts it back to MutableLiveData
     * to set equipment tips.
     */
    open val tips: LiveData<String> = MutableLiveData<String>()

    val keynotePageData = MutableLiveData<KeynotePage>()

    /**
     * BehaviorSubject replays the last quiz page to each new subscriber of page; the Page objects
     * come from the cache or from a copied page.
     */
    private val quizPagePublisher = BehaviorSubject.create<Page>()

    private val pagePublisher = BehaviorSubject.create<Page>()

    override val keynotePage: LiveData<KeynotePage> = keynotePageData

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * hide() returns an Observable that callers cannot cast back to the subject and emit into.
     */
    override val page: Observable<Page>
        get() = quizPagePublisher.hide()

    /**
     * The initial fetch starts before the page-data subscription. A first page for an unknown
     * courseware then usually finds a fetch in progress, so fetchCourseware returns early, and the
     * page is shown by the success handler's retry of latestPageData.
     */
    override fun reset() {
        interactiveListeners.clear()
        CourseWareLogger.i("init")
        NormalKeynoteController.prepare()
        fetchInitialCourseware()
        observePageChanges()
        registerUploadPageListener()
        registerInteractiveListeners()
        registerEquipmentFsm()
        registerWindowModeListener()
        CoursewareTrace.recordShowStart()
        registerEquipmentTips()
    }

    /**
     * Clears the recorded failure for the current courseware so the blocked check in
     * fetchCourseware lets this fetch through. It does nothing until some page data has set
     * currentCoursewareId.
     */
    override fun startInteractive() {
        currentCoursewareId?.let {
            fetchState.clearCoursewareFailure(it)
            fetchCourseware(false, it)
        }
    }

    /**
     * After dispose, a CompositeDisposable disposes anything added to it later, so Rx
     * subscriptions made through disposables after this call end at once. cancel() stops the
     * coroutine scope, including any running page fetch.
     */
    override fun stopInteractive() {
        LegoConfig.clear()
        WebViewFactory.onDestroy()
        CocosWebViewManager.clearCocosInfo()
        interactiveListeners.clear()
        NormalKeynoteController.release()
        KeynotePreloadManager.cancelInClassroomPreload()
        KeynotePreloadManager.clearPreFetchedUrls()
        disposables.dispose()
        latestPageData = null
        cancel()
    }
    
    /**
     * -1 means no page data has arrived yet. After that it holds the version last seen, and a
     * different version for a cached courseware triggers a refetch.
     */
    private var currentVersion = -1

    /**
     * Set when a version change arrives while a courseware fetch is already running; the success
     * handler then fetches once more.
     */
    private var refetchPending = false

    /**
     * isInit = true skips the in-progress and blocked checks and does not record a failure; the
     * empty id is only logged.
     */
    private fun fetchInitialCourseware() {
        fetchCourseware(true, "")
    }

    /**
     * Each PageData emitted by the page service is handled on the thread subscribeObservable
     * delivers it on, and the subscription is held in disposables.
     */
    private fun observePageChanges() {
        pageManager.getPageData().subscribeObservable(disposables) { data ->
            handlePageData(data)
        }
    }

    /**
     * An uploaded page is only merged into the page cache. It is drawn later, when page data for
     * it arrives or when a pending fetchPageIds finds it.
     */
    private fun registerUploadPageListener() {
        messageDispatcher.subscribe(UPLOAD_PAGE, object : MessageListener<UploadPage> {
            override fun onMessage(message: UploadPage?) {
                if (message == null) {
                    return
                }
                val page = message.page
                cachePages(message.courseware_id, mapOf(page.page_id to page))
            }
        })
    }

    private fun registerWindowModeListener() {
        messageDispatcher.subscribe(USER_WINDOW_MODE_CHANGE, object : MessageListener<UserWindowModeChange> {
            override fun onMessage(message: UserWindowModeChange?) {
                if (message != null) {
                    _windowModeData.postValue(message.latest_user_window_mode)
                }
            }
        })
    }

    /**
     * Example: currentVersion is 3 and data for a cached courseware arrives with version 4. The
     * version becomes 4, refetchPending records whether a fetch was running, and fetchCourseware
     * is called without rendering. The success handler then renders latestPageData against the
     * fresh list.
     */
    fun handlePageData(pageData: PageData) {
        CourseWareLogger.d("handle page data courseware_id:${pageData.courseware_id}" +
                " page_id:${pageData.page_id} page_type:${pageData.page_type}")
        currentCoursewareId = pageData.courseware_id
        currentPageId = pageData.page_id
        latestPageData = pageData
        
        // pagePublisher only receives pages already in the cache; a missing page is not emitted
        // here.
        findPage(pageData.courseware_id, pageData.page_id)?.let {
            pagePublisher.onNext(it)
        }
        // receive first page
        if (currentVersion == -1) {
            currentVersion = pageData.version
        }

        val courseware = coursewareMap[pageData.courseware_id]
        if (courseware != null) {
            // 版本变了，更新该课件
            if (pageData.version != currentVersion) {
                currentVersion = pageData.version
                val bundle = Bundle()
                bundle.putInt("version", pageData.version)
                bundle.putString("courseware_id", pageData.courseware_id)
                CourseWareLogger.i(
                    "courseware_change_courseware",
                    bundle
                )
                // If a fetch is running, the fetchCourseware call below returns at once. This flag
                // makes that fetch's success handler request the list again, so the new version is
                // not lost.
                refetchPending = fetchState.isFetchingCourseware()
                fetchCourseware(false, pageData.courseware_id)
                return
            }
            // Same version: render with the cached courseware.
            handlePageWithCourseware(pageData, courseware)
        } else {
            // 新增课件拉取
            currentVersion = pageData.version
            // The version is stored before the switch, so the next page of this courseware with
            // the same version renders instead of starting another refetch.
            switchCourseware(pageData.courseware_id)
        }
    }

    /**
     * Prepares the Lego or Cocos config and the controller's courseware, then lets
     * handleFileSource deal with inserted or copied pages. Otherwise it renders a cached page, or
     * fetches the page when it is missing; that fetch calls back into this method once the page is
     * cached.
     */
    private fun handlePageWithCourseware(data: PageData, courseware: Courseware) {
        courseware.interactive_info?.let {
            // The Cocos path is taken only when the file is of Cocos type and the Cocos setting is
            // on; every other case uses the plain Lego config.
            if (data.file_data.file_type == FileType.FileTypeCocos && isCocosEnabled()) {
                LegoConfig.prepareCocos(it)
            } else {
                LegoConfig.prepare(it)
            }
        }

        if (!cocosPreloaded) {
            CocosWebViewManager.updateCocosInfo(courseware.cocos_info)
        }
        KeynoteLogger.logCourseware(courseware)
        // The controller's courseware is replaced only when it is not equal to this one, so pages
        // of the same courseware keep the controller's state.
        if (NormalKeynoteController.getCourseware() != courseware) {
            // 不同的课件需要取设置新的互动课件
            NormalKeynoteController.setCourseware(courseware)
        }
        // true means a keynote page was already published for an inserted or copied file.
        if (handleFileSource(data, courseware)) {
            return
        }
        val page = findPage(data.courseware_id, data.page_id)
        if (page == null) {
            loadPageData(data)
        } else {
            quizPagePublisher.onNext(page)
            val oldPage = keynotePageData.value
            // The indices and sequence ids below come from file_data, not from the cached Page, so
            // the same page can carry a new interactive or Cocos position.
            val newPage = KeynotePageFactory.createPage(data.courseware_id, page, courseware)

            newPage.interactiveStatusSeqId = data.file_data.interactive_status_seq_id
            newPage.interactiveIndex = data.file_data.interactive_index
            newPage.cocosStatusSeqId = data.file_data.cocos_status_seq_id
            newPage.cocosIndex = data.file_data.cocos_index
            // When the new page equals the displayed one, the old object also gets the new
            // indices. setValue still emits newPage, so observers are notified in both cases.
            if (oldPage == newPage) {
                oldPage.interactiveIndex = newPage.interactiveIndex
                oldPage.interactiveStatusSeqId = newPage.interactiveStatusSeqId
                oldPage.cocosIndex = newPage.cocosIndex
                oldPage.cocosStatusSeqId = newPage.cocosStatusSeqId
            } else {
                CourseWareLogger.i("courseware_receive_page page_id=${newPage.pageId} pageType:${newPage.pageType}")
            }
            QualityMonitor.reportPreCoursewareDuration3()
            // LiveData.setValue throws off the main thread. The fetch callbacks reach here through
            // the ioToMain operators and the MainScope coroutine.
            keynotePageData.setValue(newPage)
        }
    }

    /**
     * Only SourceInsert and SourceCopy are handled here and return true; a null file_source or any
     * other source, such as SourceUpload, returns false so the normal page path runs.
     */
    private fun handleFileSource(data: PageData, courseware: Courseware): Boolean {
        if (data.file_data?.file_source != null) {
            when (data.file_data.file_source) {
                FileSource.SourceInsert -> {
                    val insertPage = KeynotePage(data.page_id, data.courseware_id)
                    val fileContent = data.file_data.file_content
                    // content_urls is keyed by the file_content value. When there is no entry, no
                    // URLs are set but the page is still published.
                    val urlInfo = courseware.content_urls[fileContent.value]
                    urlInfo?.let {
                        // Index 0 and index 1 of img_urls and pdf_urls fill the first and second
                        // URL slots.
                        insertPage.setImgUrl(it.img_urls[0])
                        insertPage.setImgUrl2(it.img_urls[1])
                        insertPage.setPdfUrl(it.pdf_urls[0])
                        insertPage.setPdfUrl2(it.pdf_urls[1])
                    }
                    insertPage.setFileType(data.file_data.file_type)
                    insertPage.interactiveInfo = courseware.interactive_info
                    insertPage.interactiveIndex = data.file_data.interactive_index
                    insertPage.setPageId(data.page_id)
                    insertPage.setFileIndex(data.file_data.file_index)
                    insertPage.setFileContent(data.file_data.file_content.value)
                    insertPage.setCoursewareId(data.courseware_id)
                    insertPage.interactiveStatusSeqId = data.file_data.interactive_status_seq_id
                    insertPage.cocosInfo = courseware.cocos_info
                    insertPage.cocosStatusSeqId = data.file_data.cocos_status_seq_id
                    insertPage.cocosIndex = data.file_data.cocos_index
                    // insert：只取file_data的信息，展示file_content对应的文件
                    insertPage.pageType = 2
                    insertPage.setFileType(data.file_data.file_type)
                    keynotePageData.setValue(insertPage)
                    val bundle = Bundle()
                    bundle.putString("source", "insert")
                    CourseWareLogger.i("BaseCoursewareManager show keynotePage ", bundle)
                    return true
                }
                FileSource.SourceCopy -> {
                    // createKeynotePage returns null for an unmatched copy_file_id or an unhandled
                    // content kind, and that null is then set on keynotePageData, clearing its
                    // value.
                    var page = createKeynotePage(data, courseware)
                    page?.let {
                        it.setFileType(data.file_data.file_type)
                    }
                    keynotePageData.setValue(page)
                    val bundle = Bundle()
                    bundle.putString("source", "copy")
                    CourseWareLogger.i("BaseCoursewareManager show keynotePage", bundle)
                    return true
                }
                else -> return false
            }
        }
        return false
    }

    /**
     * The local cache is read first so a page can be shown before the network list returns. The
     * network result replaces the cache, and a local result only adds a courseware not yet known.
     */
    private fun switchCourseware(coursewareId: String) {
        // 先加载本地缓存课件
        fetchLocalCourseware(coursewareId)
        // This call may return early when a fetch is running or this courseware is blocked, but
        // the local cache read above still goes ahead.
        fetchCourseware(false, coursewareId)
    }

    private fun loadPageData(data: PageData) {
        fetchPageIds(data, data.file_data.file_source != FileSource.SourceUpload)
    }

    /**
     * Null when either the courseware or the page is not cached.
     */
    private fun findPage(coursewareId: String, pageId: String): Page? {
        return pagesByCourseware[coursewareId]?.get(pageId)
    }

    /**
     * For ContentOrigin it looks up the courseware page whose file_id equals copy_file_id and
     * renders it, also emitting it to quizPagePublisher. ContentBlank and ContentRest build a page
     * from content_urls, as the insert case does. Anything else, or a null file_content, yields
     * null.
     */
    private fun createKeynotePage(data: PageData, courseware: Courseware): KeynotePage? {
        val fileData = data.file_data
        val fileContent = fileData.file_content
        if (fileContent != null) {
            when (fileContent) {
                FileContent.ContentOrigin -> {
                    val page = courseware.page_list.find { it.file.file_id == fileData.copy_file_id }
                    if (page == null) {
                        CourseWareLogger.w("not found page for copy file id: ${fileData.copy_file_id}")
                    }
                    page?.let {
                        quizPagePublisher.onNext(it)
                        val keynotePage = KeynotePageFactory.createPage(data.courseware_id, page, courseware)
                        keynotePage.interactiveStatusSeqId = data.file_data.interactive_status_seq_id
                        keynotePage.interactiveIndex = data.file_data.interactive_index
                        keynotePage.cocosStatusSeqId = data.file_data.cocos_status_seq_id
                        keynotePage.cocosIndex = data.file_data.cocos_index
                        return keynotePage
                    }
                }
                FileContent.ContentBlank, FileContent.ContentRest -> {
                    val keynotePage = KeynotePage(data.page_id, data.courseware_id)
                    val fileContent = data.file_data.file_content
                    val urlInfo = courseware.content_urls[fileContent.value]
                    urlInfo?.let {
                        keynotePage.setImgUrl(it.img_urls[0])
                        keynotePage.setImgUrl2(it.img_urls[1])
                        keynotePage.setPdfUrl(it.pdf_urls[0])
                        keynotePage.setPdfUrl2(it.pdf_urls[1])
                    }
                    keynotePage.setFileType(data.file_data.file_type)
                    keynotePage.interactiveInfo = courseware.interactive_info
                    keynotePage.interactiveIndex = data.file_data.interactive_index
                    keynotePage.setPageId(data.page_id)
                    keynotePage.setFileIndex(data.file_data.file_index)
                    keynotePage.setFileContent(data.file_data.file_content.value)
                    keynotePage.setCoursewareId(data.courseware_id)
                    keynotePage.interactiveStatusSeqId = data.file_data.interactive_status_seq_id
                    keynotePage.cocosInfo = courseware.cocos_info
                    keynotePage.cocosStatusSeqId = data.file_data.cocos_status_seq_id
                    keynotePage.cocosIndex = data.file_data.cocos_index
                    keynotePage.pageType = 2
                    return keynotePage
                }
                else -> {
                }
            }
        }
        return null
    }

    /**
     * Runs only when the disk cache is enabled. putIfAbsent lets a courseware already stored from
     * the network win: if the network list already holds courseware X, the cached X adds neither
     * itself nor its pages. When the cached copy is new, only page ids not yet present are added.
     */
    private fun fetchLocalCourseware(coursewareId: String) {
        if (!CoursewareCache.isCacheEnabled()) {
            return
        }
        CoursewareCache.loadCourseware(coursewareId)
            .ioToMainSingle()
            .subscribeSingle(disposables, {
                if (it != null) {
                    CourseWareLogger.d("BaseCoursewareManager#fetchLocalCourseware, hasCache")
                    if (coursewareMap.putIfAbsent(it.courseware_id, it) == null) {
                        val pages = pagesByCourseware.getOrPut(it.courseware_id) { mutableMapOf() }
                        it.page_list.forEach { page -> if (!pages.containsKey(page.page_id)) pages[page.page_id] = page }
                    }
                    // 如果课件拉取没有成功，且当前存在换页，则尝试展示本地缓存
                    if (keynotePageData.value == null && latestPageData != null) {
                        CourseWareLogger.d("BaseCoursewareManager#fetchLocalCourseware, retry page:$latestPageData")
                        // Renders with the cached copy it, even when putIfAbsent kept a different
                        // copy in coursewareMap.
                        handlePageWithCourseware(latestPageData!!, it)
                    }
                }
                // Reported as 1 when the cache had the courseware, 0 on a miss and -1 when loading
                // failed.
                reportLocalFetchResult(if (it == null) 0 else 1)
            }, {
                reportLocalFetchResult(-1)
            })
    }

    private fun reportLocalFetchResult(result: Int) {
        val json = JSONObject()
        json.put("fetch_local_courseware_result", result)
        SdkMonitorReporter.reportEvent("classroom_courseware_service", json)
    }

    /**
     * It always requests the whole room list; coursewareId is used only for the gating checks,
     * logging and failure records. On success the list replaces both maps, is saved to the disk
     * cache, loads the web view and replays the latest page. On error it reports code 14 and,
     * unless isInit, records a failure for coursewareId.
     */
    private fun fetchCourseware(isInit: Boolean, coursewareId: String) {
        // 防止多次拉取，在网络请求回来期间过滤掉后续的课件切换
        if (!isInit) {
            // 只要当前正在拉取课件，则忽略新的换课件事件
            if (fetchState.isFetchingCourseware()) {
                return
            }
            // A blocked courseware is not fetched again. Setting null clears the displayed page
            // until startInteractive clears the failure.
            if (fetchState.isCoursewareBlocked(coursewareId)) {
                keynotePageData.setValue(null)
                return
            }
        }
        // 换课件的瞬间加锁
        fetchState.setFetchingCourseware(true)
        val bundle = Bundle()
        bundle.putString("courseware_id", coursewareId)
        CourseWareLogger.i("fetch_courseware_list", bundle)
        val startTime = NtpClock.now()
        KeynoteLogger.logFetchStart(null, startTime)
        repo.getRoomCourseware(roomId)
            .ioToMainObservable()
            .subscribeObservableWithError(disposables, { coursewareResponse ->
                val coursewareList = coursewareResponse.courseware_list
                val defaultCourseware = coursewareResponse.default_courseware_id
                CourseWareLogger.d("BaseCoursewareManager fetchRoomCourseware defaultId:${defaultCourseware}"
                        + " size:${coursewareList.size} coursewareList:$coursewareList " )
                val defaultCoursewareId = coursewareResponse.default_courseware_id
                // Null when default_courseware_id matches no entry; the web view then falls back
                // to the first courseware in the list.
                val courseware = coursewareList.find { courseware -> defaultCoursewareId == courseware.courseware_id }
                if (isInit) {
                    // init only
                    KeynotePreloadManager.checkPreloadFlag()
                }
                if (Logger.debug()) {
                    for (item in coursewareList) {
                        Logger.d("BaseCoursewareManager", "fetchRoomCourseware course list courseware_id:${item.courseware_id}")
                    }
                }
                // The caches are replaced before the retry below, so handlePageWithCourseware and
                // findPage see the pages of this list.
                cacheCoursewares(coursewareList)
                CoursewareCache.saveCourseware(coursewareList)
                WebViewFactory.loadCourseWareWebView(ClassroomConfig.getInstance().context, roomId, courseware
                    ?: coursewareList[0], true)
                // Shows the latest page with the fetched list, for example when an earlier page
                // arrived before its courseware was known or its courseware version changed.
                if (latestPageData != null) {
                    CourseWareLogger.d("BaseCoursewareManager fetchRoomCourseware retry page:$latestPageData")
                    // Looks the courseware up in the fetched list itself rather than in
                    // coursewareMap; if the latest page's courseware is missing from the list,
                    // nothing is rendered.
                    val courseware = coursewareList.find { it.courseware_id == latestPageData!!.courseware_id }
                    if (courseware != null) {
                        handlePageWithCourseware(latestPageData!!, courseware)
                    }
                }
                val bundle2 = Bundle()
                bundle2.putString("courseware_id", coursewareId)
                CourseWareLogger.i("fetch_courseware_list_success", bundle2)
                // The flag is cleared only after the replay. Page data that arrives in the
                // meantime and needs a fetch therefore sets refetchPending instead of starting
                // another request.
                fetchState.setFetchingCourseware(false)
                if (refetchPending) {
                    refetchPending = false
                    // The repeat fetch uses whatever courseware id is current now, which may
                    // differ from the one that set the flag.
                    currentCoursewareId?.let { id -> fetchCourseware(false, id) }
                }
                val endTime = NtpClock.now()
                // The duration is measured with NtpClock, and 0 is logged as the result code on
                // success.
                KeynoteLogger.logFetchEnd((endTime - startTime), defaultCourseware ?: "", 0)
            }, {
                // 14 is passed both to the prepare listener and to the fetch-end log.
                callback?.onPrepareError(14)
                if (!isInit) {
                    // Only non-initial fetches record a failure, so a failed initial load never
                    // blocks a courseware id.
                    fetchState.addCoursewareFailure(coursewareId)
                }
                val bundle2 = Bundle()
                bundle2.putString("room_id", roomId)
                bundle2.putString("courseware_id", coursewareId)
                bundle2.putBoolean("is_init", isInit)
                CourseWareErrorMonitor.reportFetchError(bundle2, it)
                // The flag is also cleared on error; otherwise isFetchingCourseware would keep
                // every later switch from fetching.
                fetchState.setFetchingCourseware(false)
                val endTime = NtpClock.now()
                KeynoteLogger.logFetchEnd(endTime - startTime, coursewareId, 14, "not_support", it.cause.toString())
            })
    }

    /**
     * Uploaded pages pass uniquePage = false and skip the canFetchPage check. Other pages are not
     * requested again when the tracker refuses them. The fetched page is cached and shown if it is
     * still the latest page.
     */
    private fun fetchPageIds(data: PageData, uniquePage: Boolean) {
        // Either id may be null, and then nothing is fetched.
        val coursewareId = data.courseware_id ?: return
        val pageId = data.page_id ?: return
        // 中断页面拉取
        if (uniquePage && !fetchState.canFetchPage(coursewareId, pageId)) {
            return
        }
        fetchState.setFetchingPage(true)
        // The coroutine runs in the MainScope, so the state updates and rendering after fetchPages
        // happen on the main thread.
        launch {
            val bundle = Bundle()
            bundle.putString("courseware_id", coursewareId)
            bundle.putString("page_ids", pageId)
            try {
                CourseWareLogger.i("fetch_page_ids", bundle)
                val pages = repo.fetchPages(roomId, coursewareId, listOf(pageId))
                cachePages(coursewareId, pages)
                val latest = latestPageData
                val courseware = coursewareMap[coursewareId]
                // The page is rendered only if it is still the latest one. Example: page A is
                // fetched while data for page B has arrived; latest.page_id is B, so A is only
                // cached and B is left alone.
                if (latest != null && courseware != null && latest.courseware_id == coursewareId &&
                    latest.page_id == pageId && findPage(coursewareId, pageId) != null) {
                    handlePageWithCourseware(latest, courseware)
                }
                CourseWareLogger.i("fetch_page_ids_success", bundle)
            } catch (e: Throwable) {
                // The failure is recorded per courseware and page pair with the tracker, and the
                // error is logged with the same bundle.
                fetchState.addPageFailure(coursewareId, pageId)
                CourseWareLogger.e("fetch_page_ids_failed", e, bundle)
            } finally {
                // Runs on success, on failure and on cancellation, so the page-fetch flag never
                // stays set.
                fetchState.setFetchingPage(false)
            }
        }
    }

    private fun cacheCoursewares(coursewares: List<Courseware>) {
        // Replaces all cached coursewares and pages with the given list. Pages merged earlier by
        // cachePages for these coursewares are dropped.
        pagesByCourseware.clear()
        coursewareMap.clear()
        // The new entries are collected first and then added with putAll, after both maps were
        // cleared above.
        val courses = mutableMapOf<String, Courseware>()
        coursewares.forEach { courseware ->
            pagesByCourseware[courseware.courseware_id] =
                courseware.page_list.associateByTo(mutableMapOf()) { page -> page.page_id }
            courses[courseware.courseware_id] = courseware
        }
        coursewareMap.putAll(courses)
    }

    /**
     * Ignores a null courseware id or an empty map. Otherwise it merges, so a page with the same
     * id replaces the cached one. It also creates the inner map when missing, so pages can exist
     * for a courseware that coursewareMap does not hold.
     */
    private fun cachePages(coursewareId: String?, pages: Map<String, Page>) {
        if (coursewareId == null) {
            return
        }
        if (pages.isEmpty()) {
            return
        }
        val coursewarePages = pagesByCourseware[coursewareId] ?: mutableMapOf()
        coursewarePages.putAll(pages)
        pagesByCourseware[coursewareId] = coursewarePages
    }

    /**
     * Events and statuses arrive on separate topics, and both are passed to the same listener
     * list.
     */
    private fun registerInteractiveListeners() {
        messageDispatcher.subscribe(INTERACTIVE_EVENT, object : MessageListener<InteractiveEvent> {
            override fun onMessage(message: InteractiveEvent?) {
                dispatchInteractiveEvent(message)
            }
        })
        messageDispatcher.subscribe(INTERACTIVE_STATUS, object : MessageListener<InteractiveStatusInfo> {
            override fun onMessage(message: InteractiveStatusInfo?) {
                dispatchInteractiveStatus(message)
            }
        })
    }

    /**
     * Duplicates are filtered by equals, so adding one listener twice delivers each message to it
     * once.
     */
    override fun addInteractiveListener(receiver: InteractiveEventListener) {
        if (!interactiveListeners.contains(receiver)) {
            interactiveListeners.add(receiver)
        }
    }

    override fun removeInteractiveListener(receiver: InteractiveEventListener) {
        interactiveListeners.remove(receiver)
    }

    /**
     * Listeners get the status in the order they were added; a null message is dropped.
     */
    open fun dispatchInteractiveStatus(status: InteractiveStatusInfo?) {
        if (status == null) {
            return
        }
        interactiveListeners.forEach({
            it.onEvent(InteractiveEventMessageType.STATUS, status)
        })
    }

    fun dispatchInteractiveEvent(event: InteractiveEvent?) {
        if (event == null) {
            return
        }
        CourseWareLogger.d("courseware_interactive_event page_id=${event.page_id}")
        interactiveListeners.forEach({
            it.onEvent(InteractiveEventMessageType.EVENT, event)
        })
    }

    /**
     * reportAuthChange runs before the null check, so a null status counts as not granted.
     * Example: after full auth, a null status logs revoke_auth but reaches no listener.
     */
    fun dispatchAuthStatus(status: AuthStatus?) {
        reportAuthChange(status)
        if (status == null) {
            return
        }
        interactiveListeners.forEach({
            it.onEvent(InteractiveEventMessageType.AUTHORITY, status)
        })
    }

    private fun registerEquipmentFsm() {
        // Only the video_mode of the equipment FSM field is used; null data is ignored.
        fsmManager.subscribe("BaseCoursewareManager", "equipment") { it: CommonFieldData<EquipmentFsmField>? ->
            if (it != null) {
                dispatchEquipmentFsm(it)
            }
        }
    }

    private fun dispatchEquipmentFsm(data: CommonFieldData<EquipmentFsmField>) {
        val field = data.data
        updateVideoMode(field.video_mode)
    }

    /**
     * An unknown mode or a repeat of the current one is ignored. Otherwise the LiveData and the
     * mirror field are updated together.
     */
    private fun updateVideoMode(mode: UserVideoMode) {
        if (mode == UserVideoMode.UserVideoModeUnknown || _videoMode == mode) {
            return
        }
        _videoModeData.setValue(mode)
        _videoMode = mode
    }

    private fun registerEquipmentTips() {
        val userInfoManager = userManager
        // The user session is resolved once, at registration, for the account's user id at that
        // moment.
        val userSession = userInfoManager.getMessageChannel(ClassroomConfig.getInstance().accountInfo.userIdProvider.invoke())
        messageDispatcher.subscribe(UPDATE_EQUIPMENT, object : MessageListener<UpdateEquipmentTips> {
            override fun onMessage(message: UpdateEquipmentTips?) {
                if (message == null) {
                    return
                }
                // A tip is shown only when all of these hold: the tips text is not empty, the
                // equipment is audio, the requested setting differs from the user's current audio
                // final_status, and the target list is empty or contains this user.
                if (!message.tips.isNullOrEmpty()) {
                    if (message.equipment_type == EquipmentType.EquipmentTypeAudio) {
                        val statusType = message.setting.toStatusType()
                        val audioStatus = userSession.studentStatusLiveData.value?.audio_status
                        if (statusType != audioStatus?.final_status) {
                            if (message.target_uid_list.isNullOrEmpty() ||
                                message.target_uid_list.contains(userSession.userId)
                            ) {
                                (tips as MutableLiveData<String?>).setValue(message.tips)
                            }
                        }
                    }
                }
            }
        })
    }

    private fun reportAuthChange(status: AuthStatus?) {
        // Only full auth counts as granted; every other status, including null, counts as revoked.
        val granted = status == AuthStatus.AuthStatusFullAuth
        if (granted != authGranted) {
            val action = if (granted) "grant_auth" else "revoke_auth"
            val bundle = Bundle()
            bundle.putInt("type", AuthType.AuthTypeCourseware.value)
            AuthLogger.i(action, bundle)
            authGranted = granted
        }
    }

    /**
     * Maps by the numeric value, so both enums must share their numbering.
     */
    private fun SettingStatus.toStatusType(): StatusType {
        return StatusType.fromValue(value)
    }

    /**
     * The request carries this room's id; the returned Single comes from CoursewareApi and is not
     * subscribed here.
     */
    override fun submitInteractiveEvent(courseId: String, event: InteractiveEvent): Single<SubmitInteractiveEventResponse> {
        val request = SubmitInteractiveEventRequest.Builder().courseware_id(courseId).room_id(roomId).event(event).build()
        return ClassroomConfig.getInstance().networkService.getService(CoursewareApi::class.java)
            .submitInteractiveEvent(request)
    }

    override fun updateInteractiveStatus(coursewareId: String, status: InteractiveStatusInfo): Single<UpdateInteractiveStatusResponse> {
        // The page id is taken from the status itself, not passed in separately.
        val request = UpdateInteractiveStatusRequest.Builder().room_id(roomId).courseware_id(coursewareId).page_id(status.page_id).status(status).build()
        return ClassroomConfig.getInstance().networkService.getService(CoursewareApi::class.java)
            .submitInteractiveStatus(request)
    }

    @Synchronized
    override fun getInteractiveStatus(pageId: String): InteractiveStatusInfo? {
        return interactiveStatuses[pageId]
    }

    @Synchronized
    override fun setInteractiveStatus(pageId: String, status: InteractiveStatusInfo?, clear: Boolean) {
        if (clear) {
            interactiveStatuses.clear()
        } else if (status != null) {
            interactiveStatuses[pageId] = status
        } else {
            interactiveStatuses.remove(pageId)
        }
    }

    fun setCocosPreloaded(preload: Boolean) {
        cocosPreloaded = preload
    }

    /**
     * Turns the preloader's preloading flag on after prepare, then refreshes the preload manager.
     */
    fun preloadCocos() {
        CocosPreloader.prepare()
        CocosPreloader.setPreloading(true)
        CocosPreloadManager.getInstance().refresh()
    }

    @Throws(JSONException::class)
    fun resetCocosPreload() {
        CocosPreloadManager.reset()
        CocosPreloader.setPreloading(false)
        CocosPreloadManager.getInstance().refresh()
    }

    private fun isCocosEnabled(): Boolean {
        return cocosEnabled
    }

    /**
     * Topic names passed to messageDispatcher.subscribe in reset's registration methods.
     */
    companion object {
        private const val INTERACTIVE_EVENT = "interactive_event"
        private const val INTERACTIVE_STATUS = "interactive_status"
        private const val USER_WINDOW_MODE_CHANGE = "user_window_mode_change"
        private const val UPDATE_EQUIPMENT = "update_equipment"
        private const val UPLOAD_PAGE = "upload_page"
    }
}
