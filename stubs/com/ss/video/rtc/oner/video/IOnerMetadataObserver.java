// Stand-in for the Oner RTC SDK (a device SDK, not served): the media metadata observer.
package com.ss.video.rtc.oner.video;

public interface IOnerMetadataObserver {
    byte[] onReadyToSendMetadata(long timeStampMs);

    void onMetadataReceived(byte[] data, String uid, long timeStampMs);
}
