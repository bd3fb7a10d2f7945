/*
 * Mutable holder for dismiss and complete callbacks, both no-ops by default, plus an optional time
 * supplier.
 */
package com.bytedance.edu.pony.lesson.qav2.explain

class ExplainVideoLifeCircle {
  var onDismiss: () -> Unit = {}
  var onComplete: () -> Unit = {}
  var timeProvider: (() -> Long)? = null
}
