/*
 * A function object that maps a regex match to its text with a backslash in front, usable as the
 * transform argument of Regex.replace.
 */
package com.edu.classroom.im.ui.study.viewmodel

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 给匹配到的字符前面加上转义符
 */
object RegexLegalKeyEscaper : (MatchResult) -> CharSequence {
    var changeQuickRedirect: ChangeQuickRedirect? = null
    override fun invoke(src: MatchResult): CharSequence {
        val result = PatchProxy.proxy(arrayOf<Any?>(src), this, changeQuickRedirect, false, 12011)
        if (result.isSupported) {
            return result.result as CharSequence
        } else {
            // A match of "+" yields "\+"; an empty match yields a lone backslash.
            return "\\${src.value}"
        }
    }
}
