/*
 * Pairs each platform constant with a string code kept in value.
 */
package com.edu.android.cocos.render.core

enum class BusinessPlatform(val value: String) {
    EX("1"),

    EY("3"),

    ER("4"),

    EF("6"),

    EV("5"),

    EH("7"),

    NPY("9")
}
