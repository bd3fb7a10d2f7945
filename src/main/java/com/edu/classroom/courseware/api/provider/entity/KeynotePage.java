/*
 * Holds one courseware page's state, created with its page and courseware ids, with everything
 * else set through setters. Two derived getters choose between the cocos and the interactive data
 * by fileType: one gives the index the web page turns to, the other the address it loads. Equality
 * and the hash use the page id, the courseware id and fileType. Changing any of these three while
 * the page is a hash key leaves it filed under its old hash.
 */
package com.edu.classroom.courseware.api.provider.entity;

import edu.drariza.page.CocosInfo;
import edu.drariza.page.FileType;
import edu.drariza.page.InteractiveInfo;

/**
 * One courseware page as the keynote views show it: where its picture and PDF are, what kind of
 * file it is, and the interactive (lego) and cocos state it starts from.
 */
public class KeynotePage {
    private String pageId;
    private String coursewareId;
    private String imgUrl;
    private String imgUrl2;
    private String pdfUrl;
    private String pdfUrl2;
    private FileType fileType;
    /**
     * Stored as a primitive. The setter maps a null argument to 0, so this is never unset.
     */
    private long fileIndex;
    private int fileContent;
    /** 1 for a page of the courseware itself, 2 for an inserted, blank or rest page. */
    private int pageType = 1;
    private InteractiveInfo interactiveInfo;
    /**
     * Boxed so that null can mean not set. getPageIndex turns a null index into 0.
     */
    private Long interactiveIndex;
    private Long interactiveStatusSeqId;
    private CocosInfo cocosInfo;
    private Long cocosStatusSeqId;
    private Long cocosIndex;
    /** The picture's margins as JSON, read by KeynoteLayoutHelper; null when the page has none. */
    private String layoutInfo;

    public KeynotePage(String pageId, String coursewareId) {
        this.pageId = pageId;
        this.coursewareId = coursewareId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getCoursewareId() {
        return coursewareId;
    }

    /**
     * A second spelling of getCoursewareId that returns the same field.
     */
    public String getCourseWareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl2() {
        return imgUrl2;
    }

    public void setImgUrl2(String imgUrl2) {
        this.imgUrl2 = imgUrl2;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getPdfUrl2() {
        return pdfUrl2;
    }

    public void setPdfUrl2(String pdfUrl2) {
        this.pdfUrl2 = pdfUrl2;
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public long getFileIndex() {
        return fileIndex;
    }

    /**
     * Takes a boxed Long so callers can pass a nullable value. Null is stored as 0 instead of
     * being unboxed, which would throw.
     */
    public void setFileIndex(Long fileIndex) {
        this.fileIndex = fileIndex == null ? 0 : fileIndex;
    }

    public int getFileContent() {
        return fileContent;
    }

    public void setFileContent(int fileContent) {
        this.fileContent = fileContent;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public InteractiveInfo getInteractiveInfo() {
        return interactiveInfo;
    }

    public void setInteractiveInfo(InteractiveInfo interactiveInfo) {
        this.interactiveInfo = interactiveInfo;
    }

    public Long getInteractiveIndex() {
        return interactiveIndex;
    }

    public void setInteractiveIndex(Long interactiveIndex) {
        this.interactiveIndex = interactiveIndex;
    }

    public Long getInteractiveStatusSeqId() {
        return interactiveStatusSeqId;
    }

    public void setInteractiveStatusSeqId(Long interactiveStatusSeqId) {
        this.interactiveStatusSeqId = interactiveStatusSeqId;
    }

    public CocosInfo getCocosInfo() {
        return cocosInfo;
    }

    public void setCocosInfo(CocosInfo cocosInfo) {
        this.cocosInfo = cocosInfo;
    }

    public Long getCocosStatusSeqId() {
        return cocosStatusSeqId;
    }

    public void setCocosStatusSeqId(Long cocosStatusSeqId) {
        this.cocosStatusSeqId = cocosStatusSeqId;
    }

    public Long getCocosIndex() {
        return cocosIndex;
    }

    public void setCocosIndex(Long cocosIndex) {
        this.cocosIndex = cocosIndex;
    }

    public String getLayoutInfo() {
        return layoutInfo;
    }

    public void setLayoutInfo(String layoutInfo) {
        this.layoutInfo = layoutInfo;
    }

    /** The index the web page turns to: the cocos index on a cocos page, else the interactive one. */
    public int getPageIndex() {
        // For a cocos page with cocosIndex 3 and interactiveIndex 7 this gives 3; a non-cocos page
        // with a null interactiveIndex gives 0. intValue keeps only the low 32 bits of a larger
        // value.
        Long index = fileType == FileType.FileTypeCocos ? cocosIndex : interactiveIndex;
        return index == null ? 0 : index.intValue();
    }

    /** The address the page's web view loads: the cocos url, else the interactive data url. */
    public String getWebAddr() {
        if (fileType == FileType.FileTypeCocos) {
            // Only the first url is used. A cocos page never falls back to the interactive urls,
            // even when its own list is empty.
            return cocosInfo == null || cocosInfo.cocos_urls.isEmpty() ? null : cocosInfo.cocos_urls.get(0);
        }
        return interactiveInfo == null || interactiveInfo.interactive_data_urls.isEmpty()
                ? null : interactiveInfo.interactive_data_urls.get(0);
    }

    /** The same page of the same courseware, whatever state it carries. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof KeynotePage)) return false;
        KeynotePage other = (KeynotePage) o;
        // fileType is compared too, so the same ids with different file types make unequal pages.
        return java.util.Objects.equals(pageId, other.pageId) && java.util.Objects.equals(coursewareId, other.coursewareId)
                && fileType == other.fileType;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal pages always hash alike.
        return java.util.Objects.hash(pageId, coursewareId, fileType);
    }

    @Override
    public String toString() {
        // Leaves out the interactive and cocos state, the second urls and the layout info.
        return "KeynotePage{pageId=" + pageId + ", coursewareId=" + coursewareId + ", fileType=" + fileType
                + ", pageType=" + pageType + ", imgUrl=" + imgUrl + ", pdfUrl=" + pdfUrl + "}";
    }
}
