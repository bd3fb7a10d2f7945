/*
 * Looks up a NodeGraphModel by id; the result is nullable, so callers must handle a missing model.
 */
package com.edu.daliai.middle.airoom.core.lookup

import com.edu.daliai.middle.airoom.core.NodeGraphModel

interface ElementResolver {
    fun resolve(id: String): NodeGraphModel?
}
