/*
 * Holds one crop's settings as mutable public fields with defaults, and moves them across a
 * Parcel. The Parcel constructor reads the fields in exactly the order writeToParcel writes them,
 * so both lists must change together. Enums travel as ordinals, except the compress format, which
 * travels by name.
 */
package com.edu.daliai.middle.mine.crop

import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * The settings of one crop: shape, guidelines, aspect ratio and where and how the result is saved.
 * Handed to the crop screen in its arguments.
 */
class CropImageOptions() : Parcelable {
    @JvmField var cropShape = CropImageView.CropShape.RECTANGLE
    @JvmField var guidelines = CropImageView.Guidelines.ON_TOUCH
    @JvmField var aspectRatioX = 1
    @JvmField var aspectRatioY = 1
    @JvmField var fixAspectRatio = false
    @JvmField var isShowCropOverlay = true
    @JvmField var outputUri: Uri? = null
    @JvmField var outputCompressFormat = Bitmap.CompressFormat.JPEG
    /**
     * Handed to Bitmap.compress, which takes qualities from 0 to 100.
     */
    @JvmField var outputCompressQuality = 90
    /**
     * CropImageView.saveCroppedImageAsync scales only when both the width and the height are above
     * 0 and the size option is not NONE.
     */
    @JvmField var outputRequestWidth = 0
    @JvmField var outputRequestHeight = 0
    @JvmField var outputRequestSizeOptions = CropImageView.RequestSizeOptions.NONE
    @JvmField var noOutputImage = false
    @JvmField var allowFlipping = true

    constructor(source: Parcel) : this() {
        // An ordinal is used as an index into values(), so an ordinal outside the enum throws
        // ArrayIndexOutOfBoundsException.
        cropShape = CropImageView.CropShape.values()[source.readInt()]
        guidelines = CropImageView.Guidelines.values()[source.readInt()]
        aspectRatioX = source.readInt()
        aspectRatioY = source.readInt()
        // Booleans travel as 1 or 0, and any nonzero value reads back as true.
        fixAspectRatio = source.readInt() != 0
        isShowCropOverlay = source.readInt() != 0
        outputUri = source.readParcelable(Uri::class.java.classLoader)
        // The !! throws on a null string; writeToParcel always writes the enum's name, which is
        // never null.
        outputCompressFormat = Bitmap.CompressFormat.valueOf(source.readString()!!)
        outputCompressQuality = source.readInt()
        outputRequestWidth = source.readInt()
        outputRequestHeight = source.readInt()
        outputRequestSizeOptions = CropImageView.RequestSizeOptions.values()[source.readInt()]
        noOutputImage = source.readInt() != 0
        allowFlipping = source.readInt() != 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(cropShape.ordinal)
        dest.writeInt(guidelines.ordinal)
        dest.writeInt(aspectRatioX)
        dest.writeInt(aspectRatioY)
        dest.writeInt(if (fixAspectRatio) 1 else 0)
        dest.writeInt(if (isShowCropOverlay) 1 else 0)
        dest.writeParcelable(outputUri, flags)
        dest.writeString(outputCompressFormat.name)
        dest.writeInt(outputCompressQuality)
        dest.writeInt(outputRequestWidth)
        dest.writeInt(outputRequestHeight)
        dest.writeInt(outputRequestSizeOptions.ordinal)
        dest.writeInt(if (noOutputImage) 1 else 0)
        dest.writeInt(if (allowFlipping) 1 else 0)
    }

    override fun describeContents() = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's
     * Parcelable machinery requires.
     */
    companion object CREATOR : Parcelable.Creator<CropImageOptions> {
        override fun createFromParcel(source: Parcel) = CropImageOptions(source)

        override fun newArray(size: Int) = arrayOfNulls<CropImageOptions>(size)
    }
}
