// Stand-in for the GSYVideoPlayer library's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer),
// written from the app's callers.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 视频播放器：a VideoView with a top bar (back, title) and a bottom bar (play/pause, time, seek bar,
 * fullscreen button). A tap on the video shows or hides the bars; with touch gestures on, a
 * sideways drag seeks and an upright drag sets the volume (right half) or brightness (left half).
 * The player is never moved to a window of its own: "fullscreen" only marks it as filling the
 * screen already.
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    private static final int SEEK = 1;
    private static final int VOLUME = 2;
    private static final int LIGHT = 3;

    /**
     * Playback goes through Android's VideoView and so plays what MediaPlayer can; the library
     * plays through its own media manager, IjkPlayer by default.
     */
    private final VideoView videoView;
    private final LinearLayout topBar;
    private final LinearLayout bottomBar;
    private final ImageView backButton;
    private final TextView titleTextView;
    private final ImageView startButton;
    private final TextView currentTime;
    private final SeekBar seekBar;
    private final TextView totalTime;
    private final ImageView fullscreenButton;
    private final ImageView lockButton;
    private final GestureDetector gestureDetector;

    private String url;
    private StandardVideoAllCallBack callBack;
    private LockClickListener lockClickListener;
    private boolean ifCurrentIsFullscreen;
    private boolean touchWiget;
    private boolean needLockFull = true;
    private boolean locked;
    private boolean started;
    private boolean error;
    private boolean pausedByHost;
    private int pausedAt;
    private int enlargeImageRes = android.R.drawable.arrow_up_float;
    private int shrinkImageRes = android.R.drawable.arrow_down_float;
    private int gesture;
    private float gestureStart;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            int position = videoView.getCurrentPosition();
            seekBar.setProgress(position);
            currentTime.setText(time(position));
            postDelayed(this, 500);
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        topBar = bar(context);
        backButton = image(context, android.R.drawable.ic_menu_close_clear_cancel);
        topBar.addView(backButton);
        titleTextView = text(context);
        topBar.addView(titleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        bottomBar = bar(context);
        startButton = image(context, android.R.drawable.ic_media_play);
        bottomBar.addView(startButton);
        currentTime = text(context);
        bottomBar.addView(currentTime);
        seekBar = new SeekBar(context);
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        totalTime = text(context);
        bottomBar.addView(totalTime);
        fullscreenButton = image(context, enlargeImageRes);
        bottomBar.addView(fullscreenButton);

        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        lockButton = image(context, android.R.drawable.ic_lock_lock);
        lockButton.setAlpha(0.5f);
        lockButton.setVisibility(GONE);
        addView(lockButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        });
        lockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                locked = !locked;
                lockButton.setAlpha(locked ? 1f : 0.5f);
                setBarsVisible(!locked);
                if (lockClickListener != null) {
                    lockClickListener.onClick(v, locked);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                videoView.seekTo(bar.getProgress());
                if (ifCurrentIsFullscreen) {
                    fire().onClickSeekbarFullscreen(url);
                } else {
                    fire().onClickSeekbar(url);
                }
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                seekBar.setMax(videoView.getDuration());
                totalTime.setText(time(videoView.getDuration()));
                removeCallbacks(progressUpdater);
                post(progressUpdater);
                fire().onPrepared(url);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                startButton.setImageResource(android.R.drawable.ic_media_play);
                fire().onAutoComplete(url);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                error = true;
                startButton.setImageResource(android.R.drawable.ic_media_play);
                setBarsVisible(true);
                fire().onPlayError(url, what, extra);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                gesture = 0;
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                clickBlank();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent now, float dx, float dy) {
                if (touchWiget && !locked && started) {
                    drag(down, now);
                }
                return true;
            }
        });
    }

    private static LinearLayout bar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x66000000);
        return bar;
    }

    private static ImageView image(Context context, int res) {
        ImageView image = new ImageView(context);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        image.setPadding(padding, padding, padding, padding);
        image.setImageResource(res);
        return image;
    }

    private static TextView text(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setSingleLine();
        return text;
    }

    /** The caller's callback, or one that ignores every event while none is set. */
    private StandardVideoAllCallBack fire() {
        return callBack != null ? callBack : (StandardVideoAllCallBack) Proxy.newProxyInstance(
                StandardVideoAllCallBack.class.getClassLoader(), new Class[]{StandardVideoAllCallBack.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return null;
                    }
                });
    }

    /**
     * @param url            the video to play
     * @param cacheWithPlay  unused: the stand-in streams without caching
     */
    public boolean setUp(String url, boolean cacheWithPlay) {
        this.url = url;
        return true;
    }

    public void startPlayLogic() {
        becomeCurrent();
        error = false;
        started = true;
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        startButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    private void clickStart() {
        if (error) {
            fire().onClickStartError(url);
            startPlayLogic();
        } else if (!started) {
            fire().onClickStartIcon(url);
            startPlayLogic();
        } else if (videoView.isPlaying()) {
            videoView.pause();
            startButton.setImageResource(android.R.drawable.ic_media_play);
            if (ifCurrentIsFullscreen) {
                fire().onClickStopFullscreen(url);
            } else {
                fire().onClickStop(url);
            }
        } else {
            videoView.start();
            startButton.setImageResource(android.R.drawable.ic_media_pause);
            if (ifCurrentIsFullscreen) {
                fire().onClickResumeFullscreen(url);
            } else {
                fire().onClickResume(url);
            }
        }
    }

    private void clickBlank() {
        if (locked) {
            lockButton.setVisibility(lockButton.getVisibility() == VISIBLE ? GONE : VISIBLE);
        } else {
            setBarsVisible(bottomBar.getVisibility() != VISIBLE);
        }
        if (ifCurrentIsFullscreen) {
            fire().onClickBlankFullscreen(url);
        } else {
            fire().onClickBlank(url);
        }
    }

    private void setBarsVisible(boolean visible) {
        topBar.setVisibility(visible ? VISIBLE : GONE);
        bottomBar.setVisibility(visible ? VISIBLE : GONE);
        lockButton.setVisibility(needLockFull && ifCurrentIsFullscreen && (visible || locked) ? VISIBLE : GONE);
    }

    /** Seeks, or sets the volume or brightness, by how far the finger has moved since it went down. */
    private void drag(MotionEvent down, MotionEvent now) {
        // No dialog shows the position, volume or brightness while dragging, unlike the library's
        // standard player, which shows one for each.
        float across = (now.getX() - down.getX()) / getWidth();
        float up = (down.getY() - now.getY()) / getHeight();
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (gesture == 0) {
            gesture = Math.abs(across) > Math.abs(up) ? SEEK : down.getX() > getWidth() / 2f ? VOLUME : LIGHT;
            float brightness = gesture == LIGHT ? window().getAttributes().screenBrightness : 0;
            gestureStart = gesture == SEEK ? videoView.getCurrentPosition()
                    : gesture == VOLUME ? audio.getStreamVolume(AudioManager.STREAM_MUSIC)
                    : brightness < 0 ? 0.5f : brightness;
        }
        if (gesture == SEEK) {
            int duration = videoView.getDuration();
            int position = (int) Math.max(0, Math.min(duration, gestureStart + across * duration));
            videoView.seekTo(position);
            fire().onTouchScreenSeekPosition(url, position);
        } else if (gesture == VOLUME) {
            int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = Math.max(0, Math.min(max, Math.round(gestureStart + up * max)));
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            fire().onTouchScreenSeekVolume(url, volume);
        } else {
            WindowManager.LayoutParams attributes = window().getAttributes();
            attributes.screenBrightness = Math.max(0.01f, Math.min(1f, gestureStart + up));
            window().setAttributes(attributes);
            fire().onTouchScreenSeekLight(url, attributes.screenBrightness);
        }
    }

    private Window window() {
        return ((Activity) getContext()).getWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /** Pauses for the host going to the background; onVideoResume goes on from there. */
    public void onVideoPause() {
        if (videoView.isPlaying()) {
            pausedAt = videoView.getCurrentPosition();
            videoView.pause();
            pausedByHost = true;
        }
    }

    public void onVideoResume() {
        if (pausedByHost) {
            pausedByHost = false;
            videoView.seekTo(pausedAt);
            videoView.start();
        }
    }

    @Override
    protected void release() {
        removeCallbacks(progressUpdater);
        videoView.stopPlayback();
        started = false;
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
    }

    /** Marks the player as filling the screen: fullscreen callbacks, the shrink image, the lock. */
    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        this.ifCurrentIsFullscreen = ifCurrentIsFullscreen;
        fullscreenButton.setImageResource(ifCurrentIsFullscreen ? shrinkImageRes : enlargeImageRes);
        setBarsVisible(bottomBar.getVisibility() == VISIBLE);
    }

    /** Turns the drag gestures for seeking, volume and brightness on or off. */
    public void setIsTouchWiget(boolean touchWiget) {
        this.touchWiget = touchWiget;
    }

    /** Whether the lock button shows while fullscreen. */
    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
        setBarsVisible(bottomBar.getVisibility() == VISIBLE);
    }

    public void setEnlargeImageRes(int enlargeImageRes) {
        this.enlargeImageRes = enlargeImageRes;
        setIfCurrentIsFullscreen(ifCurrentIsFullscreen);
    }

    public void setShrinkImageRes(int shrinkImageRes) {
        this.shrinkImageRes = shrinkImageRes;
        setIfCurrentIsFullscreen(ifCurrentIsFullscreen);
    }

    /** No effect: these shape the switch to a fullscreen window, which the stand-in never makes. */
    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    /** No effect, as {@link #setRotateViewAuto}. */
    public void setLockLand(boolean lockLand) {
    }

    /** No effect, as {@link #setRotateViewAuto}. */
    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    private static String time(int millis) {
        // Minutes are never split into hours: 3,725,000 ms gives 3725 s and "62:05", where the
        // library's time formatter gives "1:02:05".
        int seconds = millis / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
