/*
 * Bundle keys used by CropRequest: the params bundle holds the URI and options entries.
 */
package com.edu.daliai.middle.mine.crop

interface CropArgs {
    companion object {
        const val cropUriKey = "crop_uri"
        const val cropOptionsKey = "crop_options"
        const val cropParamsKey = "crop_params"
    }
}
