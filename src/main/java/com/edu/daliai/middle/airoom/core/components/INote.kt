/*
 * Abstract note component: AbsComponent plus VideoBindable, adding no members.
 */
package com.edu.daliai.middle.airoom.core.components

abstract class INote(param: DelegatingComponent) : AbsComponent(param), VideoBindable {

}
