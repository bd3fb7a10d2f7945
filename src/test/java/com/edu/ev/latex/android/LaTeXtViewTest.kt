/*
 * Tests LaTeXtView's text handling on a plain Application. Tagged text is marked up into spans
 * only once width-wrap mode is on, plain text only has entities decoded, and an upoint_color
 * attribute colours a UpointSpan. setUp routes RxJava's io scheduler and RxAndroid's main-thread
 * scheduler to trampoline, so results are in place when each setter returns; tearDown resets both
 * plugin handlers.
 */
package com.edu.ev.latex.android

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.edu.daliai.middle.R
import com.edu.ev.latex.android.span.tag.UpointSpan
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LaTeXtViewTest {
    private lateinit var view: LaTeXtView

    @Before
    fun setUp() {
        // trampoline runs each task at once on the calling thread, so the tests need no waiting.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Not the init handler: AndroidSchedulers keeps the main scheduler it first gets for the whole test JVM.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // The view is created but never attached or measured, so it has no width.
        view = LaTeXtView(Robolectric.buildActivity(Activity::class.java).setup().get())
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun marksUpTaggedTextOnceAWidthIsKnown() {
        view.setLaTeXText("<b>x</b> + 1")
        // No width and no wrap mode: the text waits for a layout.
        assertEquals("", view.text.toString())

        // With width-wrap mode on, setting the same text again renders it: the tags are removed
        // and the b tag becomes a bold StyleSpan.
        view.setWidthWrapMode(true)
        view.setLaTeXText("<b>x</b> + 1")
        // trim lets the rendered text carry surrounding whitespace.
        assertEquals("x + 1", view.text.toString().trim())
        val bold = (view.text as Spanned).getSpans(0, view.text.length, StyleSpan::class.java)
        assertTrue(bold.any { it.style == Typeface.BOLD })
    }

    @Test
    fun plainTextDecodesEntitiesOnly() {
        view.setLaTeXText("a &lt; b;")
        // &lt; becomes <, while the bare trailing semicolon is kept as written.
        assertEquals("a < b;", view.text.toString())
        view.setLaTeXText("1 + 1 = 2")
        assertEquals("1 + 1 = 2", view.text.toString())
    }

    @Test
    fun aColouredUpointOnTheLastCharacterShowsTheText() {
        // The view is built with this attribute set, so its constructor receives red as
        // upoint_color.
        val attributes = Robolectric.buildAttributeSet().addAttribute(R.attr.upoint_color, "#FF0000").build()
        val coloured = LaTeXtView(view.context, attributes)
        val text = SpannableString("ab")
        text.setSpan(UpointSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        coloured.setSpanText(text)
        assertEquals("ab", coloured.text.toString())
        // The colour covers the upoint and stops at the end of the text.
        val colour = (coloured.text as Spanned).getSpans(0, 2, ForegroundColorSpan::class.java).single()
        assertEquals(Color.RED, colour.foregroundColor)
        // The span ends at 2, the text's length, so it covers the upoint character at index 1 and
        // stops at the end of the text.
        assertEquals(2, (coloured.text as Spanned).getSpanEnd(colour))
    }
}
