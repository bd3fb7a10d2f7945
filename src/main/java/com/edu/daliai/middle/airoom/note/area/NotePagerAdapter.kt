/*
 * Supplies two note-list pages: position 0 shows teacher notes and any other position shows
 * student notes. Only the current page is resumed.
 */
package com.edu.daliai.middle.airoom.note.area

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.edu.daliai.middle.common.CollectionSubType

class NotePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = titles.size

    override fun getItem(position: Int): Fragment {
        return if(position == 0) {
            NoteAreaListFragment.Companion.newInstance(CollectionSubType.CollectionSubTypeTeacher)
        } else {
            NoteAreaListFragment.Companion.newInstance(CollectionSubType.CollectionSubTypeStudent)
        }
    }

    /**
     * Only the size of titles is read, which fixes the page count at two.
     */
    private companion object {
        @Deprecated("")
        private val titles = arrayOf("老师笔记", "我的笔记")
    }
}
