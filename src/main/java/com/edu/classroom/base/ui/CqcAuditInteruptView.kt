/*
 * A view that shows a fixed Chinese notice that the class has been interrupted and asks the user
 * to wait for the teacher. It also has an exit button whose action the host supplies through
 * setClickListener.
 */
package com.edu.classroom.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.edu.daliai.middle.R

class CqcAuditInteruptView : RelativeLayout {
    /**
     * Each constructor inflates the same layout into this view and writes the same hard-coded
     * notice into interupt_tv, overriding any text set in the layout.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.audit_interupt_view, this, true)
        val tv = findViewById<TextView>(R.id.interupt_tv)
        tv.text = "发生了点小意外，课程中断，请耐心等待老师处理哦"
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        LayoutInflater.from(context).inflate(R.layout.audit_interupt_view, this, true)
        val tv = findViewById<TextView>(R.id.interupt_tv)
        tv.text = "发生了点小意外，课程中断，请耐心等待老师处理哦"
    }

    constructor(
        context: Context,
        attr: AttributeSet?,
        defStyle: Int
    ) : super(context, attr, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.audit_interupt_view, this, true)
        val tv = findViewById<TextView>(R.id.interupt_tv)
        tv.text = "发生了点小意外，课程中断，请耐心等待老师处理哦"
    }

    /**
     * Each call replaces the exit button's listener, so only the most recent onExit runs on a tap.
     */
    fun setClickListener(onExit: () -> Unit) {
        findViewById<View>(R.id.btn_exit_class).setOnClickListener {
            onExit()
        }
    }
}
