// Stand-in for the Agora RTC voice SDK (io.agora.rtc), which needs native libraries and Agora's
// servers, neither of which these machines have. A plain in-process engine: it keeps the channel,
// client role, mute, volume and music-mixing state the app sets and fires the callbacks the app
// listens to on its own background thread, as the SDK does. No audio is captured, sent or played:
// the local user counts as speaking while a broadcaster with the microphone stream unmuted, and a
// mixed file "plays" by its position advancing with time until its length (read with
// MediaMetadataRetriever; unknown length = plays on until stopped) times the cycle count is reached.
package io.agora.rtc;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RtcEngine {
    /** Volume (0-255) reported for the local user while sending audio: there is no microphone to measure. */
    private static final int SPEAKING_VOLUME = 200;
    private static final int MIXING_STOPPED = 0, MIXING_PLAYING = 1, MIXING_PAUSED = 2;

    private static RtcEngine sInstance;

    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "rtc-engine");
        t.setDaemon(true);
        return t;
    });
    private volatile IRtcEngineEventHandler handler;

    private boolean joined;
    private String channel;
    private int uid;
    private String token;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean localAudioMuted;
    private boolean remoteAudioMuted;
    private int playbackVolume = 100;
    private ScheduledFuture<?> volumeIndication;

    private int mixingState = MIXING_STOPPED;
    private String mixingPath;
    private int mixingVolume = 100;
    private long mixingDuration = -1;
    private int mixingCycle;
    private long mixingPlayed;
    private long mixingResumedAt;
    private int mixingGeneration;

    private RtcEngine() {
    }

    /** One engine per process, as with the SDK: a later create hands back the same engine with the new handler. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (sInstance == null) {
            sInstance = new RtcEngine();
        }
        sInstance.handler = handler;
        return sInstance;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        this.token = token;
        channel = channelName;
        uid = optionalUid;
        joined = true;
        final String joinedChannel = channelName;
        final int joinedUid = optionalUid;
        callback(h -> h.onJoinChannelSuccess(joinedChannel, joinedUid, 0));
        return 0;
    }

    /** Leaving also ends any music mixing (without onAudioMixingFinished). */
    public synchronized int leaveChannel() {
        if (!joined) {
            return 0;
        }
        joined = false;
        channel = null;
        mixingState = MIXING_STOPPED;
        mixingGeneration++;
        callback(h -> h.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        return 0;
    }

    public synchronized int renewToken(String token) {
        this.token = token;
        return joined ? 0 : -1;
    }

    public synchronized int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public synchronized int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public synchronized int muteAllRemoteAudioStreams(boolean muted) {
        remoteAudioMuted = muted;
        return 0;
    }

    public synchronized int adjustPlaybackSignalVolume(int volume) {
        playbackVolume = volume;
        return 0;
    }

    /** From now on every intervalMs (0 or less: off) reports who is speaking; smooth is not used. */
    public synchronized int enableAudioVolumeIndication(int intervalMs, int smooth) {
        if (volumeIndication != null) {
            volumeIndication.cancel(false);
            volumeIndication = null;
        }
        if (intervalMs > 0) {
            volumeIndication = worker.scheduleAtFixedRate(this::reportVolumes, intervalMs, intervalMs, TimeUnit.MILLISECONDS);
        }
        return 0;
    }

    private void reportVolumes() {
        IRtcEngineEventHandler.AudioVolumeInfo[] speakers;
        synchronized (this) {
            if (!joined) {
                return;
            }
            if (clientRole == Constants.CLIENT_ROLE_BROADCASTER && !localAudioMuted) {
                IRtcEngineEventHandler.AudioVolumeInfo local = new IRtcEngineEventHandler.AudioVolumeInfo();
                local.uid = 0; // the SDK reports the local user as uid 0
                local.volume = SPEAKING_VOLUME;
                speakers = new IRtcEngineEventHandler.AudioVolumeInfo[]{local};
            } else {
                speakers = new IRtcEngineEventHandler.AudioVolumeInfo[0];
            }
        }
        IRtcEngineEventHandler h = handler;
        if (h != null) {
            h.onAudioVolumeIndication(speakers, speakers.length > 0 ? SPEAKING_VOLUME : 0);
        }
    }

    /** cycle: how many times the file plays; -1 plays it until stopped. */
    public synchronized int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        mixingPath = filePath;
        mixingDuration = durationOf(filePath);
        mixingCycle = cycle;
        mixingPlayed = 0;
        mixingResumedAt = System.currentTimeMillis();
        mixingState = MIXING_PLAYING;
        scheduleMixingEnd();
        return 0;
    }

    public synchronized int stopAudioMixing() {
        mixingState = MIXING_STOPPED;
        mixingGeneration++;
        return 0;
    }

    public synchronized int pauseAudioMixing() {
        if (mixingState == MIXING_PLAYING) {
            mixingPlayed = mixingElapsed();
            mixingState = MIXING_PAUSED;
            mixingGeneration++;
        }
        return 0;
    }

    public synchronized int resumeAudioMixing() {
        if (mixingState == MIXING_PAUSED) {
            mixingResumedAt = System.currentTimeMillis();
            mixingState = MIXING_PLAYING;
            scheduleMixingEnd();
        }
        return 0;
    }

    public synchronized int adjustAudioMixingVolume(int volume) {
        mixingVolume = volume;
        return 0;
    }

    /** Position in the file, in ms; 0 while nothing is mixed. */
    public synchronized int getAudioMixingCurrentPosition() {
        if (mixingState == MIXING_STOPPED) {
            return 0;
        }
        long elapsed = mixingElapsed();
        return (int) (mixingDuration > 0 ? elapsed % mixingDuration : elapsed);
    }

    public synchronized int setAudioMixingPosition(int pos) {
        if (mixingState == MIXING_STOPPED) {
            return -1;
        }
        // The position is within the current cycle: the cycles already played stay counted.
        mixingPlayed = (mixingDuration > 0 ? mixingElapsed() / mixingDuration * mixingDuration : 0) + pos;
        mixingResumedAt = System.currentTimeMillis();
        if (mixingState == MIXING_PLAYING) {
            scheduleMixingEnd();
        }
        return 0;
    }

    private long mixingElapsed() {
        return mixingPlayed + (mixingState == MIXING_PLAYING ? System.currentTimeMillis() - mixingResumedAt : 0);
    }

    private void scheduleMixingEnd() {
        final int generation = ++mixingGeneration;
        if (mixingDuration <= 0 || mixingCycle <= 0) {
            return;
        }
        long left = Math.max(0, mixingDuration * mixingCycle - mixingElapsed());
        worker.schedule(() -> {
            synchronized (RtcEngine.this) {
                if (generation != mixingGeneration || mixingState != MIXING_PLAYING) {
                    return;
                }
                mixingState = MIXING_STOPPED;
            }
            IRtcEngineEventHandler h = handler;
            if (h != null) {
                h.onAudioMixingFinished();
            }
        }, left, TimeUnit.MILLISECONDS);
    }

    /** Length of the file in ms, or -1 when it cannot be read. */
    private static long durationOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? -1 : Long.parseLong(duration);
        } catch (Exception e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private interface Call {
        void on(IRtcEngineEventHandler h);
    }

    private void callback(final Call call) {
        final IRtcEngineEventHandler h = handler;
        if (h != null) {
            worker.execute(() -> call.on(h));
        }
    }
}
