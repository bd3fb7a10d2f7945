/*
 * Supplies the study tab to the container: StudyFragment as its page, a drawable for its icon and
 * "学习" as its label.
 */
package com.edu.ai.middle.study

import com.edu.daliai.middle.businessapi.study.IStudyContainerDepend
import com.edu.daliai.middle.study.R

class StudyDependImpl : IStudyContainerDepend {
    override fun tabFragment(): Class<StudyFragment> {
        return StudyFragment::class.java
    }

    override fun tabDrawable(): Int {
        return R.drawable.study_tab_mycourse_bg
    }

    override fun tabName(): String {
        return "学习"
    }

}
