/*
 * Builds a graph model from another one by adding that model's edges and assigning its parent,
 * parallel nodes and next node id. It can also hold an optional wrapped model.
 */
package com.edu.daliai.middle.airoom.core

class NodeGraphSnapshot(nodeGraphModel: NodeGraphModel) : NodeGraphModel(nodeGraphModel.nodeBean, nodeGraphModel.vm) {

    var wrapped: NodeGraphModel? = null

    override val nodeBean: NodeBean
        get() = super.nodeBean

    init {
        edges.addAll(nodeGraphModel.edges)
        parent = nodeGraphModel.parent
        parallelNodes = nodeGraphModel.parallelNodes
        nextNodeId = nodeGraphModel.nextNodeId
    }
}
