/*
 * Hosts a horizontal strip of emoji images that scales in and out above an anchor button and sends
 * the text of a chosen emoji. initialize() must run once after construction, with a LifecycleOwner
 * context. It starts QuickWordManager, attaches the observers, fills the list with loading
 * placeholders and sets the manager's mode. Show and hide requests travel through emojiPanelState,
 * and the observer checks them against the local panelState before calling show or hide. When the
 * manager reports loaded or ready, refreshPanel rebuilds EmojiCache.items from its cache, and a
 * drawable posted to drawableLiveData hides the panel and sends the text mapped to it.
 */
package com.edu.classroom.im.ui.half.framework.panel

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.base.ui.allfeed.BaseFeedAdapter
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder.AnimatorHandle
import com.edu.classroom.base.ui.widget.ShadowLayout
import com.edu.classroom.im.ui.half.EmojiCache
import com.edu.classroom.im.ui.half.QuickWordLogger
import com.edu.classroom.im.ui.half.QuickWordManager
import com.edu.classroom.im.ui.half.QuickWordViewItem
import com.edu.classroom.im.ui.half.framework.input.TextCallback
import com.edu.classroom.im.ui.half.framework.input.TouchListener
import com.edu.classroom.im.ui.half.framework.state.FlagsHolder
import com.edu.classroom.im.ui.half.framework.state.PanelViewModel
import com.edu.classroom.im.ui.half.view.DetectTouchEventView
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.chat.QuickWord
import javax.inject.Inject

class EmojiPanel : AnimatedPanel {

    companion object {
        @JvmStatic
        private fun getPanelState(panel: EmojiPanel): PanelState {
            return panel.panelState
        }

        @JvmStatic
        private fun setPanelState(
            panel: EmojiPanel,
            panelState: PanelState
        ) {
            panel.panelState = panelState
        }

        /**
         * When changeQuickRedirect is set and PatchProxy.isSupport accepts this static call, the
         * view comes from PatchProxy.accessDispatch; otherwise emojiBgView is looked up again by
         * id.
         */
        @JvmStatic
        private fun getPanelBgView(panel: EmojiPanel): View? {
            val fix: ChangeQuickRedirect? = changeQuickRedirect
            return if (fix != null && PatchProxy.isSupport(
                    arrayOf<Any?>(panel),
                    null,
                    fix,
                    true,
                    11289
                )
            ) {
                PatchProxy.accessDispatch(arrayOf<Any?>(panel), null, fix, true, 11289) as View?
            } else {
                panel.emojiBgView
            }
        }

        @JvmStatic
        private fun getDrawableLiveData(panel: EmojiPanel): MutableLiveData<Drawable> {
            return panel.drawableLiveData
        }

        /**
         * Null by default, so every guarded method runs its own body. When it is set, each guarded
         * method first asks PatchProxy.isSupport with its own id and may hand the whole call to
         * PatchProxy.accessDispatch, skipping the body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @Inject
    lateinit var visibilityModel: FlagsHolder
    @Inject
    lateinit var quickWordInfo: PanelViewModel
    /**
     * Shared show/hide state. observeData reacts to its panelState, isPanelShown reads it, and the
     * background click, the flags observer and the drawable observer all write HIDED to it.
     */
    @Inject
    lateinit var emojiPanelState: PanelViewModel
    @Inject
    lateinit var sendContentAction: TextCallback
    /**
     * Receives each touch that reaches the detect view, once initTouchListener has registered it.
     */
    @Inject
    lateinit var touchController: TouchListener

    /**
     * Starts as SHOWN, so a first SHOWN emission does nothing and a first HIDED emission collapses
     * the panel.
     */
    private var panelState = PanelState.SHOWN
    /**
     * Its init, mode, cache and its active, enabled, pending and ready flags drive loading in
     * show() and the branches of refreshPanel.
     */
    private val emojiManager = QuickWordManager.get()

    /**
     * initRecycleView adds this many placeholders, all sharing one loading drawable, before real
     * emojis exist.
     */
    private var itemCount = 8
    /**
     * Handed to the adapter through LiveDataProvider. The observer set in initRecycleView turns
     * each drawable posted here into text and sends it.
     */
    private val drawableLiveData = MutableLiveData<Drawable>()
    /**
     * The adapter is given a LiveDataProvider bound to this panel under the IconSource type. Its
     * items are always replaced as a whole with EmojiCache.items.
     */
    var newAdapter = BaseFeedAdapter(
        mapOf(IconSource::class.java to LiveDataProvider(this))
    )
    /**
     * Resolved once inside thisPanelView and then cached, unlike the getters below, which look up
     * their view again on every read. prepare() reads its measured width and rewrites its margins.
     */
    private val bubbleView: View by lazy {
        thisPanelView.findViewById(R.id.emoji_bottom_bubble) as View
    }

    private val emojiBgView: View?
        get() = findViewById(R.id.emoji_bg_view)

    private val detectViewEmoji: DetectTouchEventView?
        get() = findViewById(R.id.detect_view_emoji)

    private val rvview: RelativeLayout?
        get() = findViewById(R.id.rvview)

    private val emojiBottomBubble: LinearLayout?
        get() = findViewById(R.id.emoji_bottom_bubble)

    private val mainView: ShadowLayout?
        get() = findViewById(R.id.main_view)

    private val recycleView: RecyclerView?
        get() = findViewById(R.id.recycle_view)

    /**
     * Null when the context is not a LifecycleOwner. observeData and initRecycleView assert it is
     * non-null.
     */
    private val viewLifeCycleOwner: LifecycleOwner?
        get() = context as? LifecycleOwner

    /**
     * Every constructor attaches R.layout.quick_word to this view and sets the same X and Y flags,
     * so the id lookups work as soon as construction ends.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.quick_word, this, true)
        setXFlag(32)
        setYFlag(1)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.quick_word, this, true)
        setXFlag(32)
        setYFlag(1)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.quick_word, this, true)
        setXFlag(32)
        setYFlag(1)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.quick_word, this, true)
        setXFlag(32)
        setYFlag(1)
    }

    /**
     * Falls back to the panel itself when the detect view is missing. prepare, initRecycleView and
     * the bubble lookup all act on this view.
     */
    override val thisPanelView: View
        get() = detectViewEmoji ?: this

    override fun getParentResId(): Int = R.id.detect_view

    /**
     * Runs in this order: the manager is initialised before observers attach to its LiveData, and
     * the placeholder list and layout are in place before setLoadingType(false) sets the manager's
     * mode.
     */
    fun initialize() {
        loadEmojis()
        observeData()
        initRecycleView()
        initTouchListener()
        setLoadingType(false)
    }

    fun loadEmojis() {
        val context = context
        emojiManager.init(context)
    }

    fun setLoadingType(loading: Boolean) {
        val fix = changeQuickRedirect
        if (fix != null && PatchProxy.isSupport(
                arrayOf<Any?>(java.lang.Boolean.valueOf(loading)),
                this,
                fix,
                false,
                11277
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(java.lang.Boolean.valueOf(loading)),
                this,
                changeQuickRedirect,
                false,
                11277
            )
            return
        }
        // Passes the flag straight to QuickWordManager.switchMode; initialize passes false.
        emojiManager.switchMode(loading)
    }

    private fun initTouchListener() {
        // No listener is set when the detect view is absent. Otherwise each touch it receives is
        // handed to touchController.dispatchTouch through the pre-dispatch listener.
        detectViewEmoji?.let {
            it.setPreDispatchTouchListener{
                view, motionEvent ->
                touchController.dispatchTouch(view, motionEvent)
            }
        }
    }

    fun observeData() {
        // Every observer below needs the context to be a LifecycleOwner, or the non-null assertion
        // throws. The guards against the local panelState stop a re-delivered value, such as the
        // latest value sent again on lifecycle restart, from running show or hide twice.
        // AnimatedPanel's show() scales the panel up and hide() scales it down.
        emojiPanelState.panelState?.observe(viewLifeCycleOwner!!, Observer { panelState ->
            when (panelState) {
                // Example: with the local state HIDED, a SHOWN emission calls show(false) and
                // records SHOWN, and a repeated SHOWN then does nothing.
                PanelState.SHOWN -> {
                    if (getPanelState(this@EmojiPanel) != PanelState.SHOWN) {
                        show(false)
                        setPanelState(this@EmojiPanel, PanelState.SHOWN)
                    }
                }

                PanelState.HIDED -> {
                    if (getPanelState(this@EmojiPanel) != PanelState.HIDED) {
                        hide(false)
                        setPanelState(this@EmojiPanel, PanelState.HIDED)
                    }
                }
                else -> {
                }
            }
        })
        visibilityModel.flags.observe(viewLifeCycleOwner!!, Observer { integer ->
            if (!isPanelShown()) {
                return@Observer
            }
            // Only these four exact values hide the panel. Any other value leaves it shown,
            // including 0x3, which combines 0x1 and 0x2.
            if (integer == 0x1 || integer == 0x4 || integer == 0x2 || integer == 0x10
            ) {
                emojiPanelState.setPanelState(PanelState.HIDED)
            }
        })
        quickWordInfo.quickWords.observe(viewLifeCycleOwner!!, Observer<List<QuickWord>> { it ->
        })
        // When either the loaded or the ready signal becomes true, the list is rebuilt; a false
        // value is ignored.
        emojiManager.loadedLiveData.observe(viewLifeCycleOwner!!, Observer<Boolean> { it ->
            if(it)
                refreshPanel()
        })
        emojiManager.readyLiveData.observe(viewLifeCycleOwner!!, Observer<Boolean> { it ->
            if(it)
                refreshPanel()
        })
    }


    fun initRecycleView() {
        // The panel starts invisible here. prepare then sets its margins and pivot before the
        // placeholders go in.
        thisPanelView.visibility = View.INVISIBLE
        prepare()
        // EmojiCache.items is shared with refreshEmojiList. Clearing it drops any earlier list, so
        // the adapter gets exactly itemCount placeholders.
        EmojiCache.items.clear()
        // Asserts that the context and its resources are non-null. The single drawable fetched
        // here is reused by every placeholder.
        val drawable: Drawable = context?.resources?.getDrawable(R.drawable.loading)!!
        // placeholder items shown until the emojis are loaded
        for(i in 1..itemCount) {
            EmojiCache.items.add(
                QuickWordViewItem(
                    drawable
                )
            )
        }
        newAdapter.setItems(EmojiCache.items)

        // The cast throws when thisPanelView has no recycle_view child. The strip scrolls
        // horizontally.
        val rv = thisPanelView.findViewById(R.id.recycle_view) as RecyclerView
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv.adapter = newAdapter
        rv.layoutManager = layoutManager

        // Each drawable posted here must be a key in EmojiCache.drawableTags, or the String cast
        // throws. The panel is hidden before the text is sent and logged.
        drawableLiveData.observe(viewLifeCycleOwner!!, Observer<Drawable> {drawable ->
            emojiPanelState.setPanelState(PanelState.HIDED)
            val text = EmojiCache.drawableTags[drawable] as String
            sendContent(text)
            QuickWordLogger.logQuickLanguageUse(text)
        })
    }

    fun sendContent(text: String) {
        sendContentAction.onText(text)
    }

    /**
     * Makes the panel fill its parent, anchored right and bottom, then places the bubble and the
     * scale pivot from computeEndOffset. Measured sizes are 0 before the first measure pass, so an
     * early call uses startX 0. refreshEmojiList calls prepare again to recompute the layout with
     * the current sizes.
     */
    override fun prepare() {
        setAnchor(R.id.emoji_panel_btn_img)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        params.gravity = Gravity.RIGHT or Gravity.BOTTOM
        layoutParams = params
        val startX = bubbleView.measuredWidth / 2
        val endX = computeEndOffset(startX, 15)
        val endY = computeEndOffset(
            UIUtils.dip2Px(context, 2f).toInt(),
            240
        )
        val params1 = bubbleView.layoutParams as ViewGroup.MarginLayoutParams
        params1.setMargins(0, 0, endX, 0)
        bubbleView.layoutParams = params1
        // Example: a panel 1000 px wide, with endX 60 and 12 dp equal to 36 px, gives pivotX 904.
        // The pivot Y is the bottom edge, so scaling grows upward from a point next to the
        // bubble's right margin.
        thisPanelView.pivotX = measuredWidth - endX - UIUtils.dip2Px(context, 12f)
        thisPanelView.pivotY = thisPanelView.measuredHeight.toFloat()
        val params2 = thisPanelView.layoutParams as ViewGroup.MarginLayoutParams
        // endY, computed from 2 dp and 240, becomes the bottom margin that lifts the panel inside
        // its parent.
        params2.setMargins(0,0,0,endY)
        thisPanelView.layoutParams = params2
    }

    override fun show(animated: Boolean): AnimatorHandle? {
        val fix: ChangeQuickRedirect? = changeQuickRedirect
        if (fix != null && PatchProxy.isSupport(
                arrayOf<Any?>(
                    java.lang.Boolean.valueOf(
                        animated
                    )
                ), this, fix, false, 11283
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf<Any?>(
                    java.lang.Boolean.valueOf(
                        animated
                    )
                ), this, changeQuickRedirect, false, 11283
            ) as AnimatorHandle
        }
        // An active manager that is not yet enabled is asked to load missing emojis before the
        // show animation starts. The returned handle comes from AnimatedPanel.
        if (emojiManager.isActive && !emojiManager.isEnabled) {
            emojiManager.loadMissing()
        }
        return super.show(animated)
    }

    override fun onShowStart() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                11284
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                11284
            )
            return
        }
        // The background click listener acts once: it requests HIDED and then clears itself on the
        // view, which it fetches again by id through getPanelBgView.
        val bgView = emojiBgView
        bgView?.setOnClickListener {
            emojiPanelState.setPanelState(PanelState.HIDED)
            val view: View? = getPanelBgView(this@EmojiPanel)
            view?.setOnClickListener(null)

        }
        emojiBgView?.visibility = View.VISIBLE
    }

    override fun onHidden() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                11285
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                11285
            )
            return
        }
        // With the background gone, it takes no clicks until onShowStart shows it again.
        emojiBgView?.visibility = View.GONE
    }

    fun refreshPanel() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                11286
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                11286
            )
            return
        }
        // Active and pending: the pending work is cancelled. Then, if the manager is not enabled,
        // missing emojis are loaded and the list stays as it is; if it is enabled, the list is
        // rebuilt and isActive is cleared. When nothing is pending, the list is rebuilt if the
        // manager is inactive or enabled. Example: active, not pending and not enabled does
        // nothing.
        if (emojiManager.isActive && emojiManager.isPending) {
            emojiManager.cancel()
            if (!emojiManager.isEnabled) {
                emojiManager.loadMissing()
            } else {
                emojiManager.cancel()
                refreshEmojiList()
                emojiManager.isActive = false
            }
        } else if (!emojiManager.isActive || emojiManager.isEnabled) {
            refreshEmojiList()
        }
    }

    fun refreshEmojiList() {
        val fix = changeQuickRedirect
        if (fix != null && PatchProxy.isSupport(
                arrayOfNulls(0),
                this,
                fix,
                false,
                11287
            )
        ) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, 11287)
            return
        }
        // Rebuilds the list in EmojiCache.tagList order, skipping any tag that has no cache entry.
        // Example: tags a, b, c with only a and c cached gives two items.
        EmojiCache.items.clear()
        for (tag in EmojiCache.tagList) {
            if (emojiManager.cache[tag] != null) {
                // The double assertion throws if a present entry's get() returns null.
                EmojiCache.items.add(
                    QuickWordViewItem(
                        emojiManager.cache[tag]!!.get()!!
                    )
                )
            }
        }
        newAdapter.setItems(EmojiCache.items)
        prepare()
        // Set only after the adapter holds the rebuilt list and the layout has been recomputed.
        emojiManager.isReady = true
    }

    /**
     * Reads the shared view-model state rather than the local panelState, so it reflects a
     * requested state even before the observer acts on it. A null state counts as not shown.
     */
    fun isPanelShown(): Boolean {
        val fix = changeQuickRedirect
        return if (fix != null && PatchProxy.isSupport(
                arrayOfNulls(0),
                this,
                fix,
                false,
                11288
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                11288
            ) as Boolean
        } else emojiPanelState.panelState?.value == PanelState.SHOWN

    }

    /**
     * Gives the adapter this panel's private drawableLiveData through the companion accessor.
     * flags() returns the same instance on every call.
     */
    internal class LiveDataProvider(private val panel: EmojiPanel) :
        IconSource {
        override fun flags(): MutableLiveData<Drawable> {
            return getDrawableLiveData(panel)
        }
    }

}
