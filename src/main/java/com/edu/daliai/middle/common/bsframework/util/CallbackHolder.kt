/*
 * Holds two replaceable callbacks that start as shared do-nothing singletons.
 */
package com.edu.daliai.middle.common.bsframework.util

class CallbackHolder {
    // No-op defaults
    var action: () -> Unit = CallbackHolderNoopAction

    var listener: (Int, String) -> Unit = CallbackHolderNoopListener

}
