package com.edu.daliai.middle.common.bsframework.util

/**
 * Previews what a scanned code holds through the app's scheme handling: a web link opens in the
 * in-app browser, a route opens its screen.
 */
object PreviewManager {
    fun preview(text: String) {
        SchemeRouter.openScheme(text)
    }
}
