/*
 * Immutable description of one component: id, optional title, content and component types, raw
 * content string and optional material pack.
 */
package com.edu.daliai.middle.airoom.core

import com.edu.daliai.middle.common.MetaContentType
import com.edu.daliai.middle.common.cms.MaterialContent

data class ComponentData(
  val id: String,
  val title: String?,
  val metaContentType: MetaContentType,
  val componentType: ComponentType,
  val content: String,
  val pack: List<MaterialContent>?
)
