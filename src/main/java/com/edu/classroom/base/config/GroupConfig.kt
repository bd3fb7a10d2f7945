package com.edu.classroom.base.config

class GroupConfig private constructor(builder: Builder) {

    val readyCheck = builder.readyCheck
    val duration = builder.duration
    val name = builder.name
    val groupTypes = builder.groupTypes
    val title = builder.title
    val id = builder.id
    val region = builder.region
    val groupTypeList = builder.groupTypeList
    val accessKey = builder.accessKey
    val host = builder.host
    val debugParam = builder.debugParam
    val tags = builder.tags

    class Builder {
        var readyCheck: () -> Boolean = { false }
        var duration: Long = 0
        var name = ""
        var groupTypes = listOf<String>()
        var title = ""
        var id: String? = null
        var region: String = "CN"
        /** The offline packages' access key and the Gecko server's host. */
        var accessKey = ""
        var host = ""
        var debugParam = ""
        /** The channel groups whose updates are followed, one listener each. */
        var tags = listOf<String>()
        /**
         * Reading this before build() or before assignment throws
         * UninitializedPropertyAccessException.
         */
        lateinit var groupTypeList: List<String>

        fun build(): GroupConfig {
            // Falls back to an empty list when no group types were set.
            if (!::groupTypeList.isInitialized) {
                groupTypeList = emptyList()
            }
            return GroupConfig(this)
        }
    }

    /**
     * A zero duration passes, and id is never checked. An unset groupTypeList becomes empty in
     * build(), so it makes this return false instead of throwing.
     */
    fun isValid(): Boolean {
        return duration >= 0
                && name.isNotEmpty()
                && groupTypes.isNotEmpty()
                && title.isNotEmpty()
                && region.isNotEmpty()
                && groupTypeList.isNotEmpty()
    }
}
