/*
 * Builds a JSON object string with two arrays, bypass_boe_path_list and bypass_boe_host_list,
 * filled from fixed lists of paths and hosts. Entries are written between quotes without escaping,
 * so they must not contain quotes or backslashes.
 */
package com.bytedance.eai.pass.launch.business.ttnet

object BypassConfig {
    fun toJson(): String {
        val pathList = bypassPaths()
        val hostList = bypassHosts()
        val extraStringBuilder: StringBuilder = StringBuilder()
        extraStringBuilder.append("{")

        extraStringBuilder.append("\"bypass_boe_path_list\":[")
        // Both helper lists are never null, so this block always runs.
        pathList?.let { list ->
            for (index in list.indices) {
                // A comma precedes every entry except the first, so two entries give ["a","b"] and
                // an empty list gives [].
                if (index != 0) extraStringBuilder.append(",")
                extraStringBuilder.append("\"").append(list[index]).append("\"")
            }
        }
        extraStringBuilder.append("],")

        extraStringBuilder.append("\"bypass_boe_host_list\":[")
        hostList?.let { list ->
            for (index in list.indices) {
                if (index != 0) extraStringBuilder.append(",")
                extraStringBuilder.append("\"").append(list[index]).append("\"")
            }
        }
        extraStringBuilder.append("]")
        extraStringBuilder.append("}")

        return extraStringBuilder.toString()
    }

    //put all bypass api path here
    private fun bypassPaths():ArrayList<String>{
        return arrayListOf<String>().apply {
            add("/api/v1/mdd/ws")
            add("/check_version/v7/")
        }
    }

    //put bypass host here
    private fun bypassHosts(): ArrayList<String>{
        return arrayListOf<String>().apply {
            add("mon.telemetry.example")
            add("monsetting.telemetry.example")
        }
    }
}
