// Stand-in for the SecLink SDK: the handler's long name.
package com.bytedance.webx.seclink.handler

typealias SecLinkHandler = com.bytedance.webx.seclink.a.a_2
