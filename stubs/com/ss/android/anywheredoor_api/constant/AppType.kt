// Stand-in for the AnyDoor mock-tool SDK: the app's region.
package com.ss.android.anywheredoor_api.constant

enum class AppType { CN, I18N }
