/*
 * Joins every emoji name from an EmojiManager into one alternation regex and finds its matches in
 * text; findEmojis rebuilds the pattern on each call, so newly listed names are picked up.
 */
package com.edu.classroom.im.ui.utils.storage

import com.edu.classroom.base.ui.chat.EmojiManager
import edu.drariza.chat.QuickWord
import java.util.regex.Pattern

object EmojiMatcher {

    fun buildPattern(
        store: EmojiManager
    ): Regex {
        val namesSB = StringBuffer()
        // Only the first element of each listed pair, the name, goes into the pattern.
        val allNames = store.listEmojis().map { it.first }
        // expr should not contain special character { } [ ]
        allNames.forEachIndexed { index, wordName ->
            namesSB.append(escapeRegex.replace(wordName) { result -> "\\" + result.value })
            if (index != allNames.lastIndex) {
                namesSB.append("|")
            }
        }
        // With no names the lookahead (?!) never matches, whereas an empty pattern would match at
        // every position.
        val pattern = Pattern.compile(if (namesSB.isEmpty()) "(?!)" else namesSB.toString())
        return pattern.toRegex()
    }

    fun findEmojis(content: String, repo: EmojiManager): Sequence<MatchResult> {
        val regex = buildPattern(repo)
        return regex.findAll(content)
    }

    // characters escaped in emoji names before they are joined into one pattern
    private val escapeRegex = Pattern.compile("""(\[)|(\])|(\{)|(\})|(\+)|(\-)|(\*)|(\()|(\))""").toRegex()
}
