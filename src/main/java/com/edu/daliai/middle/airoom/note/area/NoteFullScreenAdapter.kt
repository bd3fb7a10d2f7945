/*
 * Pages full-screen note images in a ViewPager, one page per collection entry, each a zoomable
 * drawee view loaded from that entry's URL. destroyItem resets each removed page and puts it in a
 * pool, and instantiateItem takes pages from that pool before inflating new ones. Taps on a page
 * toggle the full-screen fragment's title, and zooming in hides it. The fragment is held weakly,
 * and every callback also checks that it is still added and not destroyed before touching it.
 */
package com.edu.daliai.middle.airoom.note.area

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.edu.daliai.middle.airoom.core.model.AiwareTipsCollection
import com.edu.daliai.middle.airoom.note.R
import java.lang.ref.WeakReference
import me.relex.photodraweeview.OnPhotoTapListener
import me.relex.photodraweeview.OnScaleChangeListener
import me.relex.photodraweeview.OnViewTapListener
import me.relex.photodraweeview.PhotoDraweeView

class NoteFullScreenAdapter(private val collections: List<AiwareTipsCollection>, fragment: NoteAreaListFullScreenFragment) : PagerAdapter() {


    // Pages removed in destroyItem, reused by instantiateItem
    private val recycledViews = mutableListOf<View>()
    /**
     * Weak, so page listeners do not keep the fragment alive after it is torn down.
     */
    private var fragmentRef = WeakReference(fragment)
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View
        view = if (recycledViews.isNotEmpty()) {
            // Takes the oldest pooled page, whose tap and scale listeners were cleared and whose
            // scale was reset to 1 in destroyItem.
            recycledViews.removeAt(0)
        } else {
            LayoutInflater.from(container.context).inflate(R.layout.note_layout_area_full_mode_item, null)
        }
        val photoDraweeView = view.findViewById<PhotoDraweeView>(R.id.image_view)

        // Swap the view's own attacher for a DraweeZoomAttacher, once per view
        val field = photoDraweeView.javaClass.getDeclaredField("mAttacher")
        field.isAccessible = true
        if(field.get(photoDraweeView) !is DraweeZoomAttacher){
            field.set(photoDraweeView, DraweeZoomAttacher(photoDraweeView))
        }
        val url = collections[position].collection_content.url
        // Drops the previous controller before the new URI is set on what may be a reused page.
        photoDraweeView.controller = null
        photoDraweeView.setPhotoUri(Uri.parse(url))
        photoDraweeView.maximumScale = 3f
        photoDraweeView.mediumScale = 2f
        // Built from the attacher after the swap above, so double taps go through the
        // DraweeZoomAttacher.
        photoDraweeView.setOnDoubleTapListener(DoubleTapZoomListener(photoDraweeView.attacher))
        photoDraweeView.setOnPhotoTapListener(object : OnPhotoTapListener {
            override fun onPhotoTap(view: View?, x: Float, y: Float) {
                fragmentRef.get()?.run {
                    if (!isDestroyed && isAdded) toggleTitleState()
                }
            }
        })
        photoDraweeView.setOnViewTapListener(object : OnViewTapListener {
            override fun onViewTap(view: View?, x: Float, y: Float) {
                fragmentRef.get()?.run {
                    if (!isDestroyed && isAdded) toggleTitleState()
                }
            }
        })
        photoDraweeView.setOnScaleChangeListener(object : OnScaleChangeListener {
            override fun onScaleChange(scaleFactor: Float, focusX: Float, focusY: Float) {
                fragmentRef.get()?.run {
                    // Only scales above 1x hide the title, so zooming back out to 1x does not hide
                    // it.
                    if (photoDraweeView.scale > 1.0f && !isDestroyed && isAdded) {
                        hideTitle()
                    }
                }
            }
        })
        container.addView(view, ViewPager.LayoutParams())
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Resets the scale without animation and detaches the fragment callbacks before pooling,
        // so a reused page starts unzoomed and has no stale listeners.
        container.removeView(obj as View)
        val photoDraweeView = obj.findViewById<PhotoDraweeView>(R.id.image_view)
        photoDraweeView.setScale(1f, false)
        photoDraweeView.setOnPhotoTapListener(null)
        photoDraweeView.setOnScaleChangeListener(null)
        photoDraweeView.setOnViewTapListener(null)
        recycledViews.add(obj)
    }

    override fun getCount(): Int = collections.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    /**
     * POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping existing
     * ones.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE
}
