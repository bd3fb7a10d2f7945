// Stand-in for the Npth crash SDK: the attached-log flush callback and its file filter.
package com.bytedance.crash.a

interface c {
    fun a()
}

class b_2
