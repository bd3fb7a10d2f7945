/*
 * Holds one CMS node together with its meta and material content, which are attached after
 * construction.
 */
package com.edu.daliai.middle.airoom.core

import com.edu.daliai.middle.common.cms.MaterialContent
import com.edu.daliai.middle.common.cms.Node
import com.edu.daliai.middle.common.cms.NodeMeta

data class NodeBean(val node: Node) {

    /**
     * Null until assigned; NodeGraph.findNextNode requires it to be set for component nodes.
     */
    var meta: NodeMeta? = null
    var materials: MutableList<MaterialContent>? = null
}
