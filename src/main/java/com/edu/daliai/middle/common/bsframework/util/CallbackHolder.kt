package com.edu.daliai.middle.common.bsframework.util

class CallbackHolder {
    // No-op defaults
    var action: () -> Unit = CallbackHolderNoopAction
        private set

    var listener: (Int, String) -> Unit = CallbackHolderNoopListener
        private set

}
