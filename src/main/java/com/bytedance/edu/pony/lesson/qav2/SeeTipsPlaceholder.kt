package com.bytedance.edu.pony.lesson.qav2

/**
 * One shared instance for places that need a Function0 but no action.
 */
object SeeTipsPlaceholder : Function0<Unit>{
  override fun invoke() {
    // Intentionally does nothing.
  }
}
