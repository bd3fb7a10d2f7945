/*
 * Unchecked, open exception that carries an integer code and a message that defaults to empty.
 */
package com.edu.daliai.middle.common.bsframework.net

open class AiException(val code: Int, message: String = "") : RuntimeException(message)
