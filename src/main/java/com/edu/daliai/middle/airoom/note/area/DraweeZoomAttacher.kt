/*
 * Fresco DraweeView attacher that runs the base a() and then sets the scale back to d() whenever
 * f() is above d() and j() is non-null.
 */
package com.edu.daliai.middle.airoom.note.area

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import me.relex.photodraweeview.Attacher

class DraweeZoomAttacher(draweeView: DraweeView<GenericDraweeHierarchy>) : Attacher(draweeView) {

    override fun a() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 26592).isSupported) {
            return
        }
        super.a()
        // Does nothing more when b() returns null.
        b()?.let { draweeView ->
            // 缩放比例大于 d() 时，通过 post 恢复到 d()
            if (f() > d() && j() != null) {
                // The reset is posted, so a(d(), true) runs later on the view's thread, not inside
                // this call.
                draweeView.post {
                    a(d(), true)
                }
            }
        }
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
