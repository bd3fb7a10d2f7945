// Stands in for the video engine (a player device): it decodes nothing and draws nothing, but
// plays a source on the main looper's clock and reports the states a player goes through:
// prepared, playing, paused, render start, seek, completion (with looping), stop and errors.
// A source that names no length plays for mediaDurationMs.
package com.ss.ttvideoengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.utils.Error;

import java.util.HashMap;
import java.util.Map;

public class TTVideoEngine {
    /** Length of a source that names none. */
    public static long mediaDurationMs = 60_000;

    private static final Map<Integer, Object> GLOBAL_VALUES = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Integer> options = new HashMap<>();
    private VideoEngineListener callback;
    private VideoEngineInfoListener infoListener;
    private String url;
    private long durationMs;
    private boolean prepared;
    private boolean preparing;
    private boolean playAfterPrepare;
    private boolean startTimeSet;
    private boolean renderStarted;
    private int state;
    private long position;
    private long playMark;
    private boolean looping;
    private float speed = 1f;
    private Resolution resolution = Resolution.Standard;
    private boolean muted;
    private float volume = 1f;
    private String tag = "";
    private Surface surface;
    private SurfaceHolder surfaceHolder;
    private final Runnable completion = this::onReachedEnd;

    public TTVideoEngine(Context context, int type) {
    }

    public static void setStringValue(int key, String value) {
        GLOBAL_VALUES.put(key, value);
    }

    public static void setIntValue(int key, int value) {
        GLOBAL_VALUES.put(key, value);
    }

    public static void setReportLogByEngine(boolean report, Context context) {
    }

    /** Runs a preload task: it asks its listener for the play API of its id and reports it done. */
    public static void addTask(PreloaderVidItem item) {
        // This reports the task done at once, on the caller's thread, without fetching any data;
        // the SDK's preloader downloads the video in the background.
        String url = item.mListener == null ? null : item.mListener.apiString(new HashMap<>(), item.vid, item.mApiVersion);
        PreLoaderItemCallBackInfo info = url == null || url.isEmpty()
                ? new PreLoaderItemCallBackInfo(3, null, "no play api for " + item.vid)
                : new PreLoaderItemCallBackInfo(2, url, null);
        if (item.callBackListener != null) {
            item.callBackListener.preloadItemInfo(info);
        }
    }

    public static void startDataLoader(Context context) {
    }

    public void setIntOption(int key, int value) {
        options.put(key, value);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setVideoEngineSimpleCallback(VideoEngineSimpleCallback callback) {
        this.callback = callback;
    }

    public void setVideoEngineInfoListener(VideoEngineInfoListener listener) {
        this.infoListener = listener;
    }

    /**
     * The surface is kept but never drawn to, where the SDK's engine renders decoded frames onto
     * it.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public void setDirectURL(String url) {
        setSource(url, mediaDurationMs);
    }

    public void setDataSource(DataSource dataSource) {
        setSource(dataSource.apiForFetcher(new HashMap<>(), 0), mediaDurationMs);
    }

    /** A local file (e.g. an asset) from offset for length bytes; it plays for mediaDurationMs. */
    public void setDataSource(java.io.FileDescriptor fd, long offset, long length) {
        // The descriptor is never read, and only its text names the source; the SDK's engine plays
        // the file's bytes.
        setSource("fd:" + fd + "@" + offset + "+" + length, mediaDurationMs);
    }

    public void setVideoModel(IVideoModel model) {
        setSource(model.getMainUrl(), model.getDurationMs() > 0 ? model.getDurationMs() : mediaDurationMs);
    }

    private void setSource(String url, long durationMs) {
        handler.removeCallbacksAndMessages(null);
        this.url = url;
        this.durationMs = durationMs;
        prepared = false;
        preparing = false;
        playAfterPrepare = false;
        state = 0;
        position = 0;
        startTimeSet = false;
    }

    /** Where playback begins; a seek before it begins leaves it. */
    public void setStartTime(int startMs) {
        position = Math.min(Math.max(startMs, 0), durationMs);
        startTimeSet = true;
    }

    /**
     * Any non-empty url prepares without being opened, while the SDK's engine fails on a source it
     * cannot reach or decode.
     */
    public void prepare() {
        if (prepared || preparing) {
            return;
        }
        preparing = true;
        handler.post(() -> {
            preparing = false;
            if (url == null || url.isEmpty()) {
                if (callback != null) {
                    callback.onLoadStateChanged(this, 3);
                    callback.onError(new Error(-499988, "no play url"));
                }
                return;
            }
            prepared = true;
            if (callback != null) {
                callback.onLoadStateChanged(this, 1);
                callback.onPrepared(this);
            }
            if (playAfterPrepare) {
                playAfterPrepare = false;
                startPlaying();
            }
        });
    }

    public void play() {
        if (!prepared) {
            playAfterPrepare = true;
            prepare();
            return;
        }
        handler.post(this::startPlaying);
    }

    private void startPlaying() {
        if (state == 1) {
            return;
        }
        state = 1;
        startTimeSet = false;
        playMark = SystemClock.uptimeMillis();
        if (callback != null) {
            callback.onPlaybackStateChanged(this, 1);
            if (!renderStarted) {
                renderStarted = true;
                callback.onRenderStart(this);
            }
        }
        scheduleCompletion();
    }

    public void pause() {
        playAfterPrepare = false;
        if (state != 1) {
            return;
        }
        position = currentPosition();
        state = 2;
        handler.removeCallbacks(completion);
        if (callback != null) {
            callback.onPlaybackStateChanged(this, 2);
        }
    }

    /** A seek before the engine is prepared, or before playback begins from a start time, leaves the position and fails. */
    public void seekTo(int positionMs, SeekCompletionListener listener) {
        boolean done = prepared && !startTimeSet;
        if (done) {
            position = Math.min(Math.max(positionMs, 0), durationMs);
            playMark = SystemClock.uptimeMillis();
            if (state == 1) {
                scheduleCompletion();
            }
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onCompletion(done);
            }
        });
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, (long) ((durationMs - position) / speed));
    }

    private void onReachedEnd() {
        if (state != 1) {
            return;
        }
        if (callback != null) {
            callback.onCompletion(this);
        }
        if (looping) {
            position = 0;
            playMark = SystemClock.uptimeMillis();
            scheduleCompletion();
        } else {
            position = durationMs;
            state = 0;
            if (callback != null) {
                callback.onPlaybackStateChanged(this, 0);
            }
        }
    }

    private long currentPosition() {
        if (state != 1) {
            return position;
        }
        // The position is wall time since playMark times speed, not a decoder's clock, so it never
        // stalls for buffering as a streaming player's can.
        long played = (long) ((SystemClock.uptimeMillis() - playMark) * speed);
        return Math.min(position + played, durationMs);
    }

    public int getCurrentPlaybackTime() {
        return (int) currentPosition();
    }

    public int getDuration() {
        return prepared ? (int) durationMs : 0;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setPlaybackParams(PlaybackParams params) {
        position = currentPosition();
        playMark = SystemClock.uptimeMillis();
        speed = params.getSpeed() > 0 ? params.getSpeed() : 1f;
        if (state == 1) {
            scheduleCompletion();
        }
    }

    /**
     * Volume, mute and resolution are only stored and no audio is produced; the SDK's engine
     * applies them to its output.
     */
    public void setVolume(float left, float right) {
        volume = Math.max(left, right);
    }

    public void setIsMute(boolean mute) {
        muted = mute;
    }

    /** The player's listener (the quiz audio's simple callback is one). */
    public void setListener(VideoEngineListener listener) {
        this.callback = listener;
    }

    /** Plays the video the id names; this engine has no video service, so the id is the source. */
    public void setVideoID(String vid) {
        setSource(vid, mediaDurationMs);
    }

    public static void setTTDNSServerHost(String host) {
    }

    public static void configBoeSuffix(String suffix) {
    }

    public void configResolution(Resolution resolution) {
        this.resolution = resolution;
    }

    public Resolution getCurrentResolution() {
        return resolution;
    }

    /** 0 stopped, 1 playing, 2 paused. */
    public int getPlaybackState() {
        return state;
    }

    /** 0 unknown, 1 playable. */
    public int getLoadState() {
        return prepared ? 1 : 0;
    }

    /**
     * This is always false, where the SDK's engine reports true for a DASH source.
     */
    public boolean isDashSource() {
        return false;
    }

    /** Plays the first of the given urls; the key names the cached file, which this engine keeps none of. */
    public void setDirectUrlUseDataLoader(String[] urls, String key) {
        setDirectURL(urls == null || urls.length == 0 ? null : urls[0]);
    }

    public void setNetworkClient(com.ss.ttvideoengine.net.TTVNetClient client) {
    }

    /** Whether playback has begun (playing or paused) since the source was set. */
    public boolean isStarted() {
        return state != 0;
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        int before = state;
        state = 0;
        position = 0;
        if (before != 0 && callback != null) {
            callback.onPlaybackStateChanged(this, 0);
        }
    }

    public void releaseAsync() {
        handler.removeCallbacksAndMessages(null);
        int before = state;
        state = 0;
        prepared = false;
        if (before != 0 && callback != null) {
            callback.onPlaybackStateChanged(this, 0);
        }
        callback = null;
        infoListener = null;
    }
}
