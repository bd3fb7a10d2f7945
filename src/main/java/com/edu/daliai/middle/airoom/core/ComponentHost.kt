/*
 * Exposes a component's view, data and node model. componentType and titleText default to values
 * read from componentData and sticker.
 */
package com.edu.daliai.middle.airoom.core

import com.edu.daliai.middle.airoom.core.components.TimeSpan

interface ComponentHost {

    val componentView: TimeSpan

    val componentData: ComponentData

    val sticker: NodeGraphModel

    val componentType: ComponentType
        get() = componentData.componentType

    val titleText: String
        get() = sticker.nodeKeyId()
}
