/*
 * A Gson-mapped TimeSpan holding a material id and an optional QAMaterial wrapper.
 */
package com.bytedance.edu.pony.lesson.qav2.bean

import com.edu.daliai.middle.airoom.core.components.TimeSpan
import com.google.gson.annotations.SerializedName

class MaterialSegment : TimeSpan {
    @SerializedName("material_id")
    var materialId: String? = null
        /**
         * Only Gson's reflective mapping or this class itself can assign the id.
         */
        private set
    var qaMaterial: QAMaterial? = null

    override fun startTime() = super.startTime()

    /**
     * Reports the largest Long as its length, so the span has no finite end.
     */
    override fun duration() = Long.MAX_VALUE

}
