/*
 * Interface with no methods, taken by CameraDepend.setPreviewSize.
 */
package com.tt.xs.option.camera;

public interface CameraListener {


}
