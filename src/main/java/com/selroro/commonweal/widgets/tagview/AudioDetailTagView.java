/*
 * Shows a voice tag with a pulsing dot and a duration label on either its left or its right
 * layout, and toggles playback of the tag's audio when tapped. Only the three-argument constructor
 * inflates the layout, finds the child views and chooses the visible side. Playback uses the
 * player returned by AudioPlayer.getMedia() and the animation helper from
 * AudioAnimationConfig.getinstance(), both reached through static calls. A tap, once permissions
 * are granted, stops that player, clears the isplay flag on sibling tags in the same parent and
 * toggles this tag. Audio is read from a local .amr file named after talkid, otherwise downloaded,
 * otherwise streamed from the record's url.
 */
package com.selroro.commonweal.widgets.tagview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selroro.commonweal.R;
import com.selroro.commonweal.tools.FileUtils;
import com.selroro.commonweal.widgets.voice.AudioAnimationConfig;
import com.selroro.commonweal.widgets.voice.AudioDownloadHandler;
import com.selroro.commonweal.widgets.voice.AudioPlayer;
import com.selroro.commonweal.widgets.voice.PointVoiceData;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class AudioDetailTagView extends RelativeLayout implements View.OnClickListener {
    public boolean isShow = true;
    /**
     * When true, the view does not register itself as its own click listener, so taps do not
     * toggle playback.
     */
    public boolean isListen = false;
    public OnTagViewClickListener mOnViewClickListener;
    public int tagx;
    public int tagy;
    /**
     * Pixel sizes loaded from dimension resources in initSize.
     */
    int TAG_WIDTH;
    int TAG_DOT_SIZE;
    int TAG_MARGIN;
    private LinearLayout ll_tag_left, ll_tag_right;
    /**
     * The voice record shown by this tag; its isplay flag is the play state that setTagStatus
     * toggles and that sibling tags clear in onClick.
     */
    private PointVoiceData mAudioUploadObject;
    private TextView tv_time_right, tv_time_left;
    private ImageView iv_yuyin_right, iv_yuyin_left, iv_left_dot, iv_right_dot;
    private Directions direction = Directions.Left;
    private Context context;
    private RelativeLayout rl_text_tag_left, rl_text_tag_right;
    /**
     * anim_yuyin is the sound-wave animation of the visible side, bound in changeDirection; the
     * two dot animations are re-read whenever playback stops.
     */
    private AnimationDrawable anim_yuyin, leftanimationDrawable, rightanimationDrawable;


    public AudioDetailTagView(Context context) {
        super(context);
    }

    public AudioDetailTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AudioDetailTagView(Context context, Directions direction, boolean isListen) {
        super(context);
        this.context = context;
        this.direction = direction;
        this.isListen = isListen;
        // Order matters: changeDirection and the dot lookups below need the views found by
        // initView.
        setOnClickListener();
        initView();
        initSize();
        changeDirection();
        // Both dots are started even though one side is hidden; the casts need the layout's dot
        // drawables to be AnimationDrawable.
        leftanimationDrawable = (AnimationDrawable) iv_left_dot.getDrawable();
        leftanimationDrawable.start();
        rightanimationDrawable = (AnimationDrawable) iv_right_dot.getDrawable();
        rightanimationDrawable.start();
    }

    /**
     * Shows one side's layout, hides the other and binds anim_yuyin to that side's sound-wave
     * icon, so it must run after initView.
     */
    private void changeDirection() {
        switch (direction) {
            case Left:
                ll_tag_left.setVisibility(View.VISIBLE);
                ll_tag_right.setVisibility(View.GONE);
                anim_yuyin = (AnimationDrawable) iv_yuyin_left.getDrawable();
                break;
            case Right:
                ll_tag_left.setVisibility(View.GONE);
                ll_tag_right.setVisibility(View.VISIBLE);
                anim_yuyin = (AnimationDrawable) iv_yuyin_right.getDrawable();
                break;
            default:
                break;
        }
    }

    /**
     * No-argument overload that registers this view as its own click listener only when isListen
     * is false.
     */
    public void setOnClickListener() {
        if (!isListen)
            setOnClickListener(this);

    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.audio_detail_tag, this, true);
        tv_time_right = (TextView) findViewById(R.id.tv_time_right);
        tv_time_left = (TextView) findViewById(R.id.tv_time_left);
        ll_tag_left = (LinearLayout) findViewById(R.id.ll_tag_left);
        ll_tag_right = (LinearLayout) findViewById(R.id.ll_tag_right);
        rl_text_tag_right = (RelativeLayout) findViewById(R.id.rl_text_tag_right);
        rl_text_tag_left = (RelativeLayout) findViewById(R.id.rl_text_tag_left);
        iv_left_dot = (ImageView) findViewById(R.id.iv_left_dot);
        iv_right_dot = (ImageView) findViewById(R.id.iv_right_dot);
        iv_yuyin_right = (ImageView) findViewById(R.id.iv_yuyin_right);
        iv_yuyin_left = (ImageView) findViewById(R.id.iv_yuyin_left);
    }

    /**
     * Must be called before any tap, since setTagStatus and onClick read mAudioUploadObject. The
     * record is also stored as the view tag, and when its isplay is already true only the wave
     * animation is restarted on the visible side; no audio is started here.
     */
    public void setAudioUploadObject(PointVoiceData audioUploadObject) {
        this.mAudioUploadObject = audioUploadObject;
        setDuration();
        setTag(this.mAudioUploadObject);
        if (mAudioUploadObject.isplay) {
            switch (direction) {
                case Left:
                    AudioAnimationConfig.getinstance().startAudioAnim(anim_yuyin, rl_text_tag_left,iv_left_dot);
                    break;
                case Right:
                    AudioAnimationConfig.getinstance().startAudioAnim(anim_yuyin, rl_text_tag_right,iv_right_dot);
                    break;
            }
        }
    }

    /**
     * Writes the same text to both side labels, so a direction change needs no update; a duration
     * of 12 shows 12″.
     */
    public void setDuration() {
        tv_time_right.setText(mAudioUploadObject.duration + "″");
        tv_time_left.setText(mAudioUploadObject.duration + "″");
    }

    private void setMediaPlayer() {
        AudioPlayer.mediaOnstop();
        AudioPlayer.getMedia();
    }

    /**
     * Sums squared sample values and returns 20·log10(sum / (length / 2) / 32768). E.g. bytes
     * {0,1,0,1} give samples of 256: 131072 / 2 / 32768 = 2, about +6.02 dB. An all-zero
     * buffer yields negative infinity, and an empty one yields NaN.
     */
    public double computedbAmp(byte[] buffers) {
        double n = 0;
        for (int i = 0; i < buffers.length / 2; i++) {
            // Each sample is a little-endian 16-bit value: the low byte is masked to 0..255 and
            // the high byte is sign-extended before the shift, so bytes {0x00, 0x80} give -32768.
            // The square is computed in int and fits, since 32768² is 1,073,741,824. An odd
            // trailing byte is skipped by the length / 2 bound.
            n += ((buffers[i * 2] & 0xff) | buffers[i * 2 + 1] << 8) * ((buffers[i * 2] & 0xff) | buffers[i * 2 + 1] << 8);
        }
        return 20.0 * Math.log10(n / (buffers.length / 2) / 32768.0);
    }

    private void initSize() {
        TAG_WIDTH = getResources().getDimensionPixelSize(R.dimen.detail_tag_width);
        TAG_MARGIN = getResources().getDimensionPixelSize(R.dimen.correction_tag_margin);
        TAG_DOT_SIZE = getResources().getDimensionPixelSize(R.dimen.detil_tag_dot_size);
    }

    @Override
    public void onClick(final View v) {
        // The permission request completes later; only onGranted acts on the tap, and a denial
        // does nothing.
        Acp.getInstance(context).
                request(new AcpOptions.Builder()
                                .setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")
                                .setDeniedMessage("需要读取手机存储权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                // Stops the shared player before the toggle, so whatever another
                                // tag was playing ends here.
                                AudioPlayer.mediaOnstop();
                                // Assumes the parent is a ViewGroup; siblings are matched by
                                // identity, so only the clicked view is toggled.
                                ViewGroup mViewGroup = (ViewGroup) getParent();
                                int count = mViewGroup.getChildCount();
                                for (int i = 0; i < count; i++) {
                                    if (v == mViewGroup.getChildAt(i)) {
                                        if (mOnViewClickListener != null) {
                                            // v is this view, because the view registers itself as
                                            // its own click listener, so the cast holds.
                                            mOnViewClickListener.onTagViewClick((AudioDetailTagView) v);
                                        }
                                        // Toggles this tag: one that was playing now takes the
                                        // stop branch, since the player was already stopped above.
                                        setTagStatus();
                                    } else {
                                        if (mViewGroup.getChildAt(i) instanceof AudioDetailTagView) {
                                            ((AudioDetailTagView) mViewGroup.getChildAt(i)).mAudioUploadObject.isplay = false;

                                        }
                                    }

                                }

                            }

                            @Override
                            public void onDenied(List<String> permissions) {

                            }
                        });
    }

    /**
     * Toggles playback by flipping isplay. The stop branch only stops the shared wave animation
     * and restarts the idle dot; the audio is stopped by the caller, as onClick does. The start
     * branch tries the cached file first, then a download, then the url.
     */
    public void setTagStatus() {
        if (mAudioUploadObject.isplay) {

            mAudioUploadObject.isplay = false;
            switch (direction) {
                case Left:
                    AudioAnimationConfig.getinstance().stopAudioAnim();
                    // Setting the resource again and re-reading it gives the dot a drawable that
                    // is then started from scratch.
                    iv_left_dot.setImageResource(R.drawable.audio_dot_anim);
                    leftanimationDrawable = (AnimationDrawable) iv_left_dot.getDrawable();
                    leftanimationDrawable.start();
                    break;
                case Right:
                    AudioAnimationConfig.getinstance().stopAudioAnim();
                    iv_right_dot.setImageResource(R.drawable.audio_dot_anim);
                    rightanimationDrawable = (AnimationDrawable) iv_right_dot.getDrawable();
                    rightanimationDrawable.start();
                    break;
                default:
                    break;
            }
        } else {
            mAudioUploadObject.isplay = true;
            switch (direction) {
                case Left:
                    AudioAnimationConfig.getinstance().startAudioAnim(anim_yuyin, rl_text_tag_left,iv_left_dot);
                    break;
                case Right:
                    AudioAnimationConfig.getinstance().startAudioAnim(anim_yuyin, rl_text_tag_right,iv_right_dot);
                    break;
            }

            // The cache path is FileUtils.getAudioPath() followed by talkid and ".amr"; talkid 42
            // gives <audioPath>42.amr.
            File file = new File(FileUtils.getAudioPath() + mAudioUploadObject.talkid + ".amr");
            if (file.exists()) {
                try {
                    AudioPlayer.getMedia().setDataSource(FileUtils.getAudioPath() + mAudioUploadObject.talkid + ".amr");
                    AudioPlayer.getMedia().prepare();
                    startaudio();
                } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                    e.printStackTrace();
                    // isplay is true at this point, so the recursive call takes the stop branch
                    // and undoes the animation instead of retrying.
                    setTagStatus();
                }
            } else {
                try {
                    AudioDownloadHandler.saveAudio(mAudioUploadObject, new AudioDownloadHandler.OnAudioDownloadListener() {
                        @Override
                        public void onSuccess(String filepath) {
                            // The download finishes later; if the tag was stopped meanwhile, by
                            // another tap or by a sibling's tap, isplay is false and nothing is
                            // played.
                            if (!mAudioUploadObject.isplay) return;
                            try {
                                AudioPlayer.getMedia().setDataSource(filepath);
                                AudioPlayer.getMedia().prepare();
                                startaudio();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                setTagStatus();
                            } catch (SecurityException e) {
                                e.printStackTrace();
                                setTagStatus();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                                setTagStatus();
                            } catch (IOException e) {
                                e.printStackTrace();
                                setTagStatus();
                            }
                        }

                        @Override
                        public void onFailure(String strMsg, Throwable t) {
                            // On a failed download, playback falls back to the record's url with
                            // the same isplay guard and the same recovery on error.
                            if (!mAudioUploadObject.isplay) return;
                            try {
                                AudioPlayer.getMedia().setDataSource(mAudioUploadObject.url);
                                AudioPlayer.getMedia().prepare();
                                startaudio();
                            } catch (Exception e) {
                                e.printStackTrace();
                                setTagStatus();
                            }

                        }
                    });
                } catch (Exception e) {
                    // Errors thrown while starting the download are only printed; isplay and the
                    // animation stay as set above.
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Starts the player, then hooks completion to stop it, restore the idle dot on the visible
     * side and clear isplay.
     */
    private void startaudio() {
        AudioPlayer.getMedia().start();
        AudioPlayer.getMedia().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                Log.e("mediaPlayer", "setOnCompletionListener");
                AudioAnimationConfig.getinstance().stopAudioAnim();
                onStop();
                switch (direction) {
                    case Left:
                        AudioAnimationConfig.getinstance().stopAudioAnim();
                        iv_left_dot.setImageResource(R.drawable.audio_dot_anim);
                        leftanimationDrawable = (AnimationDrawable) iv_left_dot.getDrawable();
                        leftanimationDrawable.start();
                        break;
                    case Right:
                        AudioAnimationConfig.getinstance().stopAudioAnim();
                        iv_right_dot.setImageResource(R.drawable.audio_dot_anim);
                        rightanimationDrawable = (AnimationDrawable) iv_right_dot.getDrawable();
                        rightanimationDrawable.start();
                        break;
                    default:
                        break;
                }
                // Clearing isplay keeps the next tap on the start branch of setTagStatus.
                mAudioUploadObject.isplay = false;
                try {
                    AudioPlayer.mediaOnstop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setOnViewClickListener(OnTagViewClickListener listener) {
        this.mOnViewClickListener = listener;
    }

    /**
     * Stops the shared player, whichever tag started it.
     */
    public void onStop() {
        AudioPlayer.mediaOnstop();
    }


    /**
     * Selects which of the two side layouts is visible and which wave and dot images are animated.
     */
    public enum Directions {
        Left, Right;
    }


    /**
     * Called from onClick after the storage and phone-state permissions are granted, before this
     * tag toggles.
     */
    public interface OnTagViewClickListener {
        void onTagViewClick(AudioDetailTagView audioTagView);
    }

    public interface OnPlayingListener {
        void onPlaying(double dbAmp);

        void onPlayerStop();
    }
}
