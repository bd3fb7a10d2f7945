package com.edu.classroom.pk.ui.trisplit.minigroup.entity

/** Where a mini-group round stands: begun, picked up again after joining late, or over. */
enum class PKState {
    PKStart,
    PKRestore,
    PKStop
}
