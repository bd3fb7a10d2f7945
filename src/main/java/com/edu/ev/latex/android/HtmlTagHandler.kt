/*
 * Converts an HTML string to a Spanned with the platform Html parser, and lets an
 * HtmlElementHandler see each element along with its attributes and the text range it produced.
 * fromHtml puts an "<inject/>" marker at the front so that the first handleTag call happens before
 * any real content. That call takes over the XMLReader's ContentHandler. From then on, every SAX
 * event is first forwarded to the original handler, so normal span building still happens. Element
 * starts and ends also push and pop a stack of open elements whose start offsets and skip flags
 * drive the callbacks to the element handler.
 */
package com.edu.ev.latex.android

import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.Spanned
import org.xml.sax.Attributes
import org.xml.sax.ContentHandler
import org.xml.sax.Locator
import org.xml.sax.XMLReader
import java.util.ArrayDeque

/**
 * Instances come only from fromHtml, which wraps a non-null HtmlElementHandler.
 */
class HtmlTagHandler private constructor(private val tagHandler: HtmlElementHandler) : Html.TagHandler, ContentHandler {

    /**
     * The parser's original ContentHandler. It is null until the first handleTag call, and every
     * SAX callback forwards to it with !!, so those callbacks depend on the swap in handleTag
     * happening first.
     */
    private var delegate: ContentHandler? = null
    private lateinit var text: Editable
    /**
     * Stack of elements that are still open, innermost last. Each entry records the output length
     * when the element opened, which is where its content starts.
     */
    private val openElements = ArrayDeque<OpenElement>()

    private var started = true
    private var level = 1

    /**
     * Only the first call does any work. Later calls, including those the platform makes for
     * unknown tags once events flow through this class, find delegate set and do nothing. The
     * entry pushed here for the marker tag starts at the current output length, 0 for the leading
     * "<inject/>", and is popped again by endElement when the marker closes.
     */
    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        if (delegate == null) {
            this.text = output
            delegate = xmlReader.contentHandler
            xmlReader.contentHandler = this
            val length = output.length
            openElements.addLast(OpenElement(tag, length, HashMap()))
        }
    }

    override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes) {
        // Forwarding first lets the platform handler apply its own start-of-tag handling before
        // the start offset below is taken from the text length.
        delegate!!.startElement(uri, localName, qName, attributes)
        // Elements nested inside a skipped element are not tracked, so the handler is never asked
        // about them.
        if (hasSkippedElement()) {
            return
        }
        val resultAttributes = HashMap<String, String>(attributes.length)
        for (i in 0 until attributes.length) {
            val key = attributes.getLocalName(i)
            val value = attributes.getValue(i)
            resultAttributes[key] = value
        }
        // The element handler decides from the tag name and its attributes whether the output
        // produced inside this element should be deleted when it closes.
        val skipChildContent = tagHandler.shouldSkipChildContent(localName, resultAttributes)
        openElements.addLast(OpenElement(localName, text.length, resultAttributes, skipChildContent))
    }

    override fun endElement(uri: String, localName: String, qName: String) {
        delegate!!.endElement(uri, localName, qName)
        val peek = if (openElements.isEmpty()) "" else openElements.peekLast().localName
        // While a skipped element is open, closing tags of its untracked children are ignored
        // here. Only a closing tag matching the innermost tracked name gets past this check.
        if (peek != localName && hasSkippedElement()) {
            return
        }
        // Tags that were opened but never closed are discarded until the matching name is on top.
        // If no entry matches, the stack is emptied and pollLast returns null.
        while (!openElements.isEmpty() && openElements.peekLast().localName != localName) {
            openElements.pollLast()
        }
        val openElement = openElements.pollLast()
        if (openElement != null) {
            if (openElement.skipContent) {
                // Removes everything the platform appended since the element opened. An element
                // opened at offset 4 with output now 10 characters long is cut back to 4
                // characters before the handler runs.
                text.delete(openElement.start, text.length)
            }
            tagHandler.handleEndElement(localName, text, openElement.start, openElement.attributes)
        }
    }

    override fun setDocumentLocator(locator: Locator) {
        delegate!!.setDocumentLocator(locator)
    }

    override fun startDocument() {
        delegate!!.startDocument()
    }

    override fun endDocument() {
        delegate!!.endDocument()
    }

    override fun startPrefixMapping(prefix: String, uri: String) {
        delegate!!.startPrefixMapping(prefix, uri)
    }

    override fun endPrefixMapping(prefix: String) {
        delegate!!.endPrefixMapping(prefix)
    }

    override fun characters(ch: CharArray, start: Int, length: Int) {
        delegate!!.characters(ch, start, length)
    }

    override fun ignorableWhitespace(ch: CharArray, start: Int, length: Int) {
        delegate!!.ignorableWhitespace(ch, start, length)
    }

    override fun processingInstruction(target: String, data: String) {
        delegate!!.processingInstruction(target, data)
    }

    override fun skippedEntity(name: String) {
        delegate!!.skippedEntity(name)
    }

    private fun hasSkippedElement(): Boolean {
        for (i in openElements) {
            if (i.skipContent) {
                return true
            }
        }
        return false
    }

    private class OpenElement(
        val localName: String,
        val start: Int,
        val attributes: HashMap<String, String>,
        val skipContent: Boolean = false
    )

    companion object {

        /**
         * With no element handler, the platform parser runs without a TagHandler and the marker
         * tag is simply ignored.
         */
        fun fromHtml(html: String, tagHandler: HtmlElementHandler? = null): Spanned {
            val handler = if (tagHandler == null) null else HtmlTagHandler(tagHandler)
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24, the flag puts a single line break between div blocks.
                Html.fromHtml(
                    "<inject/>$html", Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV,
                    null, handler
                )
            } else {
                @Suppress("DEPRECATION") Html.fromHtml(
                    "<inject/>$html",
                    null, handler
                )
            }
        }
    }
}
