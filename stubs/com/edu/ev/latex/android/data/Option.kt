// Stand-in for the LaTeX rendering library's question data, as the question API sends it.
package com.edu.ev.latex.android.data

/**
 * One option group of a question, with its keyed values (HTML with LaTeX).
 */
data class Option(
    val option_id: String = "",
    val option_values: List<OptionValue>? = null
)

data class OptionValue(
    val key: String = "",
    val value: String = ""
)
