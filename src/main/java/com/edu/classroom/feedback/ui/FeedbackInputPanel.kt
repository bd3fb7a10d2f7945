/*
 * Shows a bottom-anchored text input dialog that caps input at maxNum characters, keeps a live
 * "typed/max" counter, and publishes the typed text through contentLiveData when send is tapped.
 * The panel attaches itself to the child fragment manager of parent, so parent must be set before
 * show for anything to appear. Once the view exists, onViewCreated binds the views, installs the
 * length filter and two text watchers. One watcher updates the counter and its colour; the other
 * enables send only when the trimmed content is not blank. BottomDialog places the window at the
 * bottom and adjusts its focus and system UI flags around the actual show.
 */
package com.edu.classroom.feedback.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.edu.daliai.middle.R

/**
 * maxNum is read only in onViewCreated, so changing it after the view exists leaves both the
 * filter and the counter at the old limit.
 */
class FeedbackInputPanel(var maxNum: Int = 100) : DialogFragment(){

    companion object {
        private const val TAG = "HalfInputPanel"
    }

    private var thisPanelView : View? = null

    override fun onCreateView(inflater : LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.teach_half_feedback_input_dialog, container, false)
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val fragmentActivity = activity!!
        // The same activity is passed as both the stored activity and the dialog context, with the
        // panel's own theme.
        val dialog = BottomDialog(fragmentActivity, fragmentActivity, R.style.ImEditDialogTheme)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        thisPanelView = view
        sendBtn = view.findViewById(R.id.send_img)
        inputEdit = view.findViewById(R.id.half_input_et)
        limitText = view.findViewById(R.id.half_input_limit)
        // initAction runs before the counter watcher is added, so the send-button watcher is
        // notified first on every edit.
        initAction()
        limitText?.text = "0/$maxNum"
        // addFilter first removes any existing LengthFilter, so only this one cap applies.
        inputEdit?.let { addFilter(it, InputFilter.LengthFilter(maxNum)) }
        inputEdit?.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN or EditorInfo.IME_FLAG_NO_FULLSCREEN
        inputEdit?.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    val length = editable?.length
                    limitText?.text = "$length/$maxNum"
                    // Red shows only at exactly maxNum, which the length filter makes the ceiling.
                    // With maxNum 100, typing the 100th character turns the counter red, and
                    // deleting one character turns it back.
                    if (length == maxNum) {
                        limitText?.setTextColor(Color.RED)
                    } else {
                        limitText?.setTextColor(Color.parseColor("#999999"))
                    }
                }

                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                }
            })

    }

    private fun initAction() {

        inputEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                updateSendBtnStatus()
            }
        })
        sendBtn?.setOnClickListener {
            // This sends the raw text, not the whitespace-collapsed getContent value, so leading
            // and inner whitespace are kept as typed.
            val content = inputEdit?.text.toString()
            // postValue hands the value to the main thread asynchronously, so observers receive it
            // after dismissal has already been requested.
            contentLiveData.postValue(content)

            // dismissAllowingStateLoss avoids the exception plain dismiss throws if the host state
            // was already saved.
            dismissAllowingStateLoss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Text can survive a pause, so the button state is recomputed before focus returns to the
        // field.
        updateSendBtnStatus()
        inputEdit?.requestFocus()
    }

    fun show(animate: Boolean): ValueAnimatorBuilder.AnimatorHandle? {
        val parentManager = getParentManager()
        // The isAdded check keeps repeated calls from adding the fragment twice; the method always
        // returns null.
        if (parentManager != null && !isAdded) {
            show(parentManager, TAG)
        }

        return null
    }

    fun hide(withAnimation: Boolean): ValueAnimatorBuilder.AnimatorHandle? {
         dismiss()
         return null
    }

    private var limitText: TextView? = null

    private var sendBtn: TextView? = null

    private var inputEdit: EditText? = null

    var parent: Fragment? = null

    /**
     * Observers receive one value per send tap.
     */
    var contentLiveData = MutableLiveData<String>()

    private fun updateSendBtnStatus() {
        if (sendBtn != null) {
            val content = getContent()
            //must have text
            sendBtn?.isEnabled = content.isNotEmpty() && !content.isBlank()

            sendBtn?.setTextColor(
                resources.getColor(
                    if (sendBtn?.isEnabled == true)
                        R.color.color_confirm_font_feedback_enable
                    else
                        R.color.color_confirm_font_feedback_disable
                )
            )

        }
    }

    /**
     * Returns the input text with trailing whitespace removed and whitespace runs collapsed
     *
     */
    private fun getContent(): String {
        // collapse spaces, new lines and tabs into a single space
        return inputEdit?.text.toString().trimEnd { it <= ' ' }.replace("[ \n\t]+".toRegex(), " ")
    }

    /**
     * Filters are matched by exact class: any filter of the new filter's class is dropped, the
     * others keep their order, and the new one is appended last.
     */
    private fun <T : InputFilter> addFilter(text: EditText?, filter: T) {
        val list = inputEdit?.filters?.filter { it.javaClass != filter.javaClass }?.toMutableList() ?: mutableListOf()
        list.add(filter)
        inputEdit?.filters = list.toTypedArray()
    }

    override fun onCancel(dialog: DialogInterface) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun getParentManager(): FragmentManager? {
        return parent?.childFragmentManager
    }


    /**
     * Dialog that shows full width at the bottom of the screen, managing window focus flags so the
     * system bars stay hidden.
     */
    class BottomDialog(private val activity: FragmentActivity, context: Context, themeResId: Int
    ) : Dialog(context, themeResId) {
        override fun show() {
            val window = window
            if (window != null) {
                // Not focusable while being shown, so the window does not take focus before its
                // system UI flags are set.
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                window.setGravity(Gravity.BOTTOM)
                super.show()
                // hide the navigation bar except on vivo and oppo devices
                if (!Build.MANUFACTURER.equals(
                        "vivo",
                        ignoreCase = true
                    ) && !Build.MANUFACTURER.equals("oppo", ignoreCase = true)
                ) {
                    val decorView = window.decorView
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
                // Focusability is restored after showing so the EditText can take focus and bring
                // up the keyboard.
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            } else {
                // Without a window there is nothing to configure, so the dialog shows with
                // defaults.
                super.show()
            }
        }
    }



}
