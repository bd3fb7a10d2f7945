/*
 * Bottom-docked chat dialog where a student types a message, or picks preset phrases, and sends it
 * as text to the tutor group of a session. onCreate places the window and looks up the view model.
 * bindViews then wires the field, the character counter, the phrase list and the send button. show
 * brings the dialog up in immersive mode with the keyboard open, and onWindowFocusChanged keeps
 * the system bars hidden. A send runs through ChatStatusHub.chatService on an IO thread; success
 * clears and dismisses the dialog, failure shows a toast, and both record tracking events. Each
 * method declared directly on the dialog first passes its arguments and a number to
 * PatchProxy.proxy with the shared quickRedirect, and skips its own body when the result reports
 * isSupported.
 */
package com.edu.daliai.middle.airoom.im

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edu.daliai.middle.airoom.core.AiDispatcherVM
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.im.model.ChatGroupMsgSendRequest
import com.edu.daliai.middle.airoom.im.model.ChatGroupMsgSendResponse
import com.edu.daliai.middle.common.ContentType
import com.edu.daliai.middle.common.UserInfo
import com.edu.daliai.middle.common.UserRole
import com.edu.daliai.middle.common.bsframework.baseadapter.AdapterItem
import com.edu.daliai.middle.common.bsframework.baseadapter.DefaultAdapter
import com.edu.daliai.middle.common.bsframework.baseadapter.DefaultViewHolder
import com.edu.daliai.middle.common.room.ChatContent
import com.edu.daliai.middle.common.tools.SimpleItemDecoration
import com.edu.daliai.middle.common.tools.external.KeyboardUtils
import com.edu.daliai.middle.common.tools.external.ThrottleClickListener
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.log.Logger2
import com.edu.daliai.middle.common.tools.view.ActivityUtils
import com.edu.daliai.middle.framework.network.AiApiServerException
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle3.LifecycleProvider
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class ChatInputDialog(
        context: Context,
        private val commonWords: List<String>,
        private val userInfo: UserInfo?,
        private val tutorNames: List<String>?,
        private val sessionId: String?,
        fragment: ChatFragment
) : Dialog(context, R.style.Im_Theme_Dialog_Input) {
    private val logTag = "ChatInputDialog"

    /**
     * Bound to the fragment given to the constructor, so a pending send is disposed once that
     * fragment reaches ON_DESTROY.
     */
    private val lifecycleProvider: LifecycleProvider<Lifecycle.Event> = AndroidLifecycle.createLifecycleProvider(fragment)
    /**
     * Assigned in onCreate from the fragment tagged "classroom_fragment", so it is scoped to that
     * fragment; the send path reads the course id from it.
     */
    private lateinit var viewModel: AiDispatcherVM
    private lateinit var inputField: EditText
    private lateinit var wordList: RecyclerView
    private lateinit var countView: TextView;
    private lateinit var confirmView: TextView
    private lateinit var rootView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        // When PatchProxy reports the call as supported, none of the setup below runs.
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, quickRedirect, false, 25002).isSupported) return
        super.onCreate(savedInstanceState)

        setContentView(R.layout.im_layout_chat_input)

        // Docks the dialog at the bottom edge, full width and only as tall as its content, like an
        // input bar.
        window!!.apply {
            val layoutParams = attributes // WindowManager.LayoutParams
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = layoutParams
        }

        // The view model comes from the activity's "classroom_fragment", not from the fragment
        // passed to the constructor.
        val activity = ActivityUtils.findActivity(context) as? AppCompatActivity
        val fragment = activity?.supportFragmentManager?.findFragmentByTag("classroom_fragment")
        fragment?.let {
            this.viewModel = ViewModelProvider(fragment).get(AiDispatcherVM::class.java)
        }

        // Must follow setContentView, because bindViews resolves every view with findViewById on
        // that layout.
        bindViews()
    }


    private fun bindViews() {
        if (PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 25003).isSupported) return
        // bind views
        this.wordList = findViewById(R.id.common_words)
        inputField = findViewById(R.id.edittext)
        countView = findViewById(R.id.count)
        confirmView = findViewById(R.id.confirm)
        rootView = findViewById(R.id.input_root)

        // log editor actions and close on IME done
        inputField.setOnEditorActionListener { view, actionId, event ->
            println("$logTag  actionId: Int = $actionId, event: KeyEvent? = ${event?.keyCode}  $event")
            // Returning false below leaves the action to the default handling as well; only the
            // done action closes the dialog, through cancel.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                cancel()
            }
            false
        }

        // bind common words list
        if (commonWords.isNotEmpty()) {
            bindCommonWords(commonWords)
        } else {
            wordList.visibility = View.GONE
        }

        // bind input field
        val tutor = if (!userInfo?.user_name.isNullOrEmpty()) {
            userInfo!!.user_name
        } else {
            "辅导老师"
        }
        inputField.hint = "  " + String.format(context.getString(R.string.im_start_chat_with_tutor), tutor)

        // Starts at 40 and takes the max of any LengthFilter set on the field, the last one
        // winning; a filter of 100 makes the counter read "0/100" at start.
        var maxLength = 40
        inputField.filters?.forEach {
            if (it is InputFilter.LengthFilter) {
                maxLength = it.max
            }
        }
        countView.text = "" + inputField.text.length + "/" + maxLength
        inputField.addTextChangedListener(object : TextWatcher {
            // Runs after every edit. Typing "  " shows "2/40" but disables confirm, because the
            // trimmed text is empty.
            override fun afterTextChanged(s: Editable) {
                countView.text = "" + s.let { s?.length }.toString() + "/" + maxLength
                confirmView.isEnabled = s.trim().isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        confirmView.setOnClickListener(object : ThrottleClickListener() {
            override fun onThrottledClick(view: View) {
                val input = inputField.text?.toString()
                if (input.isNullOrEmpty()) {
                    return
                }
                Logger2.debug("ChatInputDialog", "ChatInputDialog发送聊天")
                ChatToastController.logAction("chat start send a message")
                // Blocks repeat taps while the request is in flight; doFinally below restores it.
                confirmView.isClickable = false

                // fire message
                val start = SystemClock.elapsedRealtime()
                val service = ChatStatusHub.chatService
                service.sendMessage(
                        ChatGroupMsgSendRequest.Builder()
                                .setRoomId(sessionId)
                                .setGroupId(tutorNames)
                                .setSenderRole(UserRole.UserRoleStudent)
                                .setAiwareNodeId(viewModel.getCourseId() ?: "0")
                                .setChatContent(
                                        ChatContent.ChatContentBuilder()
                                                .setContentType(ContentType.ContentTypeText)
                                                .setContent(input).build()
                                )
                                .build()
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(lifecycleProvider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                        .doFinally(
                                object : Action {
                                    override fun run() {
                                        confirmView.isClickable = true
                                    }
                                }
                        )
                        .subscribe(object : SingleObserver<ChatGroupMsgSendResponse> {
                            override fun onSubscribe(d: Disposable) {
                            }

                            override fun onSuccess(response: ChatGroupMsgSendResponse) {
                                LessonTracker.trackPairs(
                                        "ai_clsrm_ta_chat_msg_send", Pair("send_status", "succ")
                                )
                                ChatToastController.logOk("chat send message success", null)
                                // Clearing before dismiss means a reopened dialog starts empty,
                                // with the counter reset by the watcher.
                                inputField.setText("")
                                dismiss()
                                trackSendDuration(start)
                            }

                            override fun onError(e: Throwable) {
                                // Server errors show their own message; any other throwable shows
                                // the generic failure string.
                                val msg = if (e is AiApiServerException) e.message else context.getString(R.string.im_chat_send_failed_msg)
                                ToastUtils.showToast(context, msg)
                                LessonTracker.trackPairs(
                                        "ai_clsrm_ta_chat_msg_send",
                                        Pair("send_status", "fail"),
                                        Pair(
                                                "fail_msg",
                                                if (e is AiApiServerException) e.message else "网络问题"
                                        )
                                )
                                trackSendFailure(e)
                                ChatToastController.logFailure("chat send message failed", JSONObject().put("errorMsg", e.message))
                            }
                        })
            }
        })

    }


    /**
     * Records the round trip in milliseconds as a double; a start of 1000 read back at 1350 gives
     * 350.0.
     */
    private fun trackSendDuration(start: Long) {
        if (PatchProxy.proxy(arrayOf(start), this, quickRedirect, false, 25004).isSupported) return
        // 发送聊天时长
        LessonTracker.trackEvent(
                "chat",
                "send_msg",
                hashMapOf(
                        "status" to "success"
                ),
                hashMapOf(
                        "send_msg_duration" to (SystemClock.elapsedRealtime() - start).toDouble()
                )
        )
    }

    /**
     * Failure counterpart of trackSendDuration. It passes the throwable's toString as error_msg
     * and no metrics map.
     */
    private fun trackSendFailure(e: Throwable) {
        if (PatchProxy.proxy(arrayOf(e), this, quickRedirect, false, 25005).isSupported) return
        LessonTracker.trackEvent(
                "chat",
                "send_msg",
                hashMapOf(
                        "status" to "failure",
                        "error_msg" to e.toString()
                ),
                null
        )
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (PatchProxy.proxy(
                        arrayOf(
                                hasFocus
                        ), this, quickRedirect, false, 25006
                ).isSupported
        ) return
        super.onWindowFocusChanged(hasFocus)
        // once window focus changed
        // set immersive mode flag
        if (hasFocus) {
            hideSystemUi()
        }
    }

    private fun hideSystemUi() {
        if (PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 25007).isSupported) return
        // hide status bar and nav bar
        val view = window!!.decorView
        view.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    override fun show() {
        if (PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 25008).isSupported) return
        // set mode before show
        window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        // show dialog
        super.show()
        // then hide status bar and navigation bar
        window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        // reset mode
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        inputField.requestFocus()
        KeyboardUtils.showKeyboard(context, inputField)
    }

    fun updateCommonWords(words: List<String>) {
        if (PatchProxy.proxy(arrayOf(words), this, quickRedirect, false, 25009).isSupported) return
        // Acts only after bindViews has run and only when the constructor list was empty. Because
        // commonWords never changes, every such call rebinds the list.
        if (this::wordList.isInitialized && commonWords.isEmpty()) {
            this.bindCommonWords(words)
            // Sets the shared ChatStatusHub status to true after phrases arrive this way.
            ChatStatusHub.status.value = true
        }
    }


    private fun bindCommonWords(words: List<String>) {
        if (PatchProxy.proxy(arrayOf(words), this, quickRedirect, false, 25011).isSupported) return
        val items = words.map {
            CommonWordItem(word = it)
        }
        wordList.visibility = View.VISIBLE
        // Horizontal row with transparent dividers: 12 before the first item and between items,
        // and 60 after the last.
        wordList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        wordList.addItemDecoration(
                SimpleItemDecoration.Builder().setColor(Color.TRANSPARENT)
                        .setDividerSize(12f).setShowFirst(true)
                        .setShowLast(true).setLastDividerSize(60f).build()
        )
        wordList.adapter = DefaultAdapter().apply {
            updateItems(items)
        }
    }

    /**
     * One phrase chip; clicking it appends the phrase to the field of the enclosing dialog.
     */
    inner class CommonWordItem(private val word: String) : AdapterItem, View.OnClickListener {

        override fun bind(holder: DefaultViewHolder, position: Int) {
            val tv = holder.findView(R.id.word) as TextView
            tv.text = word
            // The tag carries the phrase to onClick, which reads it back from the view.
            tv.tag = word
            tv.setOnClickListener(this)
        }

        override fun getLayoutId(): Int {
            return R.layout.im_layout_chat_common_words
        }

        override fun getViewClass(): Class<out View>? {
            return null
        }

        override fun onClick(v: View?) {
            val tag = v!!.tag as String
            // Appends rather than replaces, so tapping "hi" then "ok" gives "hiok", and the cursor
            // moves to the end.
            inputField.text = inputField.text.append(tag)
            inputField.setSelection(inputField.text.length)
            LessonTracker.trackPairs("ai_clsrm_ta_chat_hot_term_click", Pair("hot_term", tag))
        }

    }

    fun animateDismiss(end: () -> Unit) {
        if (PatchProxy.proxy(arrayOf(end), this, quickRedirect, false, 25012).isSupported) return
        // Slides the root down by 1.5 times its height over 50 ms, so a 200 px root moves 300 px.
        // Then it dismisses and runs end.
        rootView.animate().translationY(rootView.height.toFloat() * 1.5f).setDuration(50).withEndAction {
            if (PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 25023).isSupported) return@withEndAction
            dismiss()

            // Resets the offset after dismiss so the next show starts at rest instead of
            // off-screen.
            rootView.translationY = 0f
            end.invoke()
        }.start()
    }

    companion object {
        /**
         * Shared by every instance and passed into each PatchProxy.proxy call; it stays null
         * unless something assigns it.
         */
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }
}
