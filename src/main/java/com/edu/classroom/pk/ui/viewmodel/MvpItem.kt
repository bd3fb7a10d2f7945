/*
 * Mutable user entry carrying a like count and liked flag.
 */
package com.edu.classroom.pk.ui.viewmodel

data class MvpItem(
    val userId: String,
    val userName: String,
    val avatarUrl: String,
    var likeCount: Int,
    var hasLiked: Boolean,
) {
}
