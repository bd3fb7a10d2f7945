/*
 * Holds one node with a snapshot graph, a clone graph and a selection flag.
 */
package com.edu.daliai.middle.airoom.core

class AiNodeHolder(override val nodeBean: NodeBean, vm: AiwareDetailView) : NodeGraphModel(nodeBean, vm) {

    var graphModel: NodeGraphSnapshot? = null
    var viewGraph: NodeGraphClone? = null
    var selected: Boolean = false
}
