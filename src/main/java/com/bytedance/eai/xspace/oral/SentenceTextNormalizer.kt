/*
 * Turns a recognized sentence into display text. When the sentence passed, each word's span is
 * replaced by its reference text. Full-width and typographic characters are then mapped to ASCII.
 * buildText does the replacement and hands its result to normalizeFullWidth.
 */
package com.bytedance.eai.xspace.oral

import android.text.TextUtils
import java.util.regex.Pattern

/**
 * 替换句子中的单词，并将全角字符转换为半角
 */
object SentenceTextNormalizer {

    fun buildText(sentence: SentenceResult): String {
        val strBuilder = StringBuilder(sentence.text)
        val words = sentence.words
        // 只在有正常匹配时进行替换
        if (sentence.passed && words != null) {
            // Going from the last word to the first means a replacement that changes the length
            // shifts only text after it. Earlier words' indices therefore stay valid, provided the
            // words are ordered by position.
            for (i in words.size - 1 downTo 0) {
                val word = words[i]
                val ref = word.refText
                // Words with a null refText or a negative index are skipped. An index beyond the
                // text or a start greater than end still makes replace throw.
                if (ref != null && word.start >= 0 && word.end >= 0) {
                    strBuilder.replace(word.start, word.end, ref)
                }
            }
        }
        return normalizeFullWidth(strBuilder.toString())
    }

    private fun normalizeFullWidth(s: String): String {
        // Empty input returns an empty string without running the mapping below.
        if (TextUtils.isEmpty(s)) {
            return ""
        }
        val result = StringBuilder()
        val charArray = s.toCharArray()
        // 全角转半角
        for (j in charArray.indices) {
            // Characters from U+FF01 to U+FF5E shift down by 65248 to their ASCII forms. For
            // example, 'Ａ' (65313) becomes 'A' (65), and '！' (65281) becomes '!' (33).
            if ('！' <= charArray[j] && charArray[j] <= '～') {
                charArray[j] = charArray[j] - 65248
            } else if (charArray[j] == '\u3000') {
                charArray[j] = ' '
            } else if (charArray[j] == '。') {
                charArray[j] = '.'
            } else if (charArray[j] == '‘' || charArray[j] == '’') {
                charArray[j] = '\''
            } else if (charArray[j] == '`') {
                charArray[j] = '\''
            } else if (charArray[j] == '\u201a') {
                charArray[j] = ','
            } else if (charArray[j] == '\u00a0') {
                charArray[j] = ' '
            }
            result.append(charArray[j])
        }
        var resultString = String(charArray)
        // Runs of two or three hyphens become one dash: "a--b" gives "a—b", while four hyphens
        // give "—-", because the first three match and one is left over.
        val logogram = "[-]{2,3}"
        val matcher = Pattern.compile(logogram).matcher(resultString)
        resultString = matcher.replaceAll("—")

        // Also maps the curly double quotes “ and ”, which the loop above leaves untouched, to a
        // plain double quote.
        resultString = resultString.replace("！", "!")
            .replace("，", ",")
            .replace("“", "\"")
            .replace("”", "\"")
            .replace("？", "?")
            .replace("‘", "'")
            .replace("~", "~")
            .replace("。", ".")
            .replace("：", ":")
            .replace("；", ";")
            .replace("】", "]")
            .replace("【", "[")
            .replace("（", "(")
            .replace("）", ")")
            .replace("’", "'")
        return resultString
    }


}
