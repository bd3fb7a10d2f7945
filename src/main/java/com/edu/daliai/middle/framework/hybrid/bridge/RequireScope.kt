/*
 * Enumerates four scope levels whose ordinals follow the declared order, NONE through ALL.
 */
package com.edu.daliai.middle.framework.hybrid.bridge

enum class RequireScope {

    NONE,

    BASE,

    REQUIRE,

    ALL,

}
