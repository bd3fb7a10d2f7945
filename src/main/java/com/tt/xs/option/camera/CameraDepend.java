/*
 * Declares camera operations: a readiness check, preview size per camera id, camera count,
 * recorder setup with duration, size, frame-rate and bitrate limits, applying filters, and
 * release.
 */
package com.tt.xs.option.camera;

import android.util.Size;

public interface CameraDepend {


    boolean isReady();

    boolean setPreviewSize(String cameraId, Size size, CameraListener cameraServiceProvider);

    int getCameraCount();

    int prepareRecorder(String filePath, int maxDurationMs, int maxFileSizeKb, int videoFrameRate,
                        int videoBitrateKbs);

    int applyFilters(String[] filterNames, int[] filterIds, int[] filterValues,
                     String[] colorNames, float[] level);

    void release();
}
