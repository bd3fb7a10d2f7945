package com.edu.classroom.courseware.api.provider.keynote

import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import edu.drariza.page.Courseware
import edu.drariza.page.FileContent
import edu.drariza.page.Page

/** Builds the keynote page the views show from a courseware page and its courseware. */
object KeynotePageFactory {

    fun createPage(coursewareId: String?, page: Page, courseware: Courseware?): KeynotePage {
        val keynotePage = KeynotePage(page.page_id, coursewareId)
        val file = page.file
        keynotePage.setFileType(file?.file_type)
        keynotePage.setImgUrl(file?.img_urls?.getOrNull(0))
        keynotePage.setImgUrl2(file?.img_urls?.getOrNull(1))
        keynotePage.setPdfUrl(file?.pdf_urls?.getOrNull(0))
        keynotePage.setPdfUrl2(file?.pdf_urls?.getOrNull(1))
        keynotePage.setLayoutInfo(file?.layout)
        keynotePage.setFileContent(FileContent.ContentOrigin.value)
        // the page's place in its courseware is its page in the courseware's PDF
        val index = courseware?.page_list?.indexOfFirst { it.page_id == page.page_id } ?: -1
        keynotePage.setFileIndex(if (index < 0) 0L else index.toLong())
        keynotePage.setInteractiveInfo(courseware?.interactive_info)
        keynotePage.setCocosInfo(courseware?.cocos_info)
        keynotePage.setPageType(1)
        return keynotePage
    }
}
