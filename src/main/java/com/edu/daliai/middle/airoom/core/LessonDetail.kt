/*
 * Identifies one lesson part by course, room and courseware ids plus business scene, with value
 * equality over all six fields; aiWareId, part_id and scene can be reassigned after construction.
 */
package com.edu.daliai.middle.airoom.core

import com.edu.daliai.middle.airoom.core.room.BusinessScene

class LessonDetail(
    val keci_id: String,
    val keci_idx: String,
    part_id: String,
    val room_id: String,
    aiWareId: String,
    scene: BusinessScene,
) {
    /**
     * The setters only store the value, so reassigning works like a plain var.
     */
    var aiWareId: String = aiWareId
        set(value) {
            field = value
        }
    var part_id: String = part_id
        set(value) {
            field = value
        }
    var scene: BusinessScene = scene
        set(value) {
            field = value
        }

    override fun toString(): String {
        return "LessonDetail(keci_id=${keci_id}, keci_idx=${keci_idx}, part_id=$part_id, room_id=$room_id, aiWareId=$aiWareId, scene=$scene)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LessonDetail) return false

        if (keci_id != other.keci_id) return false
        if (keci_idx != other.keci_idx) return false
        if (part_id != other.part_id) return false
        if (room_id != other.room_id) return false
        if (aiWareId != other.aiWareId) return false
        if (scene != other.scene) return false

        return true
    }

    /**
     * Combines the six field hashes with the usual 31 multiplier, in the same order that equals
     * compares them; because aiWareId, part_id and scene are mutable, the hash changes whenever
     * one of them is set.
     */
    override fun hashCode(): Int {
        var result = keci_id.hashCode()
        result = 31 * result + keci_idx.hashCode()
        result = 31 * result + part_id.hashCode()
        result = 31 * result + room_id.hashCode()
        result = 31 * result + aiWareId.hashCode()
        result = 31 * result + scene.hashCode()
        return result
    }

}
