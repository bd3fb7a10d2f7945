/*
 * Abstract oral component: AbsComponent plus VideoBindable, adding no members.
 */
package com.edu.daliai.middle.airoom.core.components

abstract class IOral(param: DelegatingComponent) : AbsComponent(param),VideoBindable {

}
