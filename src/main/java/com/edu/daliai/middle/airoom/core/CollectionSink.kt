/*
 * Defines where collected items go: a whole ComponentHolder with an optional time, or an explicit
 * content list tagged by id, node type, collection type and subtype.
 */
package com.edu.daliai.middle.airoom.core

import com.edu.daliai.middle.common.CollectionContent
import com.edu.daliai.middle.common.CollectionSubType
import com.edu.daliai.middle.common.CollectionType
import com.edu.daliai.middle.common.NodeType

interface CollectionSink {

    fun collect(
            holder: ComponentHolder,
            time: Long? = null
    )

    fun collectContents(
            id: String,
            nodeType: NodeType,
            collectionType: CollectionType,
            collectionSubType: CollectionSubType,
            contents: List<CollectionContent>
    )
}
