/*
 * Gson-mapped element entry holding its kind, a reference id read from "ref_id", and a nullable
 * reference type.
 */
package com.edu.daliai.middle.airoom.core.beans

import com.google.gson.annotations.SerializedName

data class ParallelElement(
        @SerializedName("type")
        val type: ElementType,
        @SerializedName("ref_id")
        val id: String,
        @SerializedName("ref_type")
        val refType: RefType?
)
