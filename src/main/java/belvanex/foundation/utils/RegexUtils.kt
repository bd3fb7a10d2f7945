/*
 * Finds where a regular expression first matches within a string.
 */
package belvanex.foundation.utils

class RegexUtils {
    companion object {
        /**
         *  返回正则表达式在目标字符串中第一次匹配的起始索引。
         *  任一参数为空或没有匹配时返回-1
         *
         * @param originStr         目标字符串
         * @param targetRegexStr    要查找的字符串
         * @return 索引
         */
        fun indexOfRegex(originStr: String?, targetRegexStr: String?): Int {
            if (originStr == null || targetRegexStr == null) {
                return -1
            }
            // The pattern is compiled on every call; an invalid pattern throws rather than
            // returning -1.
            val matches = Regex(targetRegexStr).findAll(originStr)
            // For example, "\d+" in "ab12c" gives 2.
            return if (!matches.iterator().hasNext()) {
                -1
            } else matches.first().range.first
        }
    }
}
