/*
 * Plays one video full screen, taking its URL and title from the launching intent's "player_url"
 * and "player_title" extras. startAction finds the player view and reads both extras, then
 * initPlayer configures the GSY player and starts playback. Four paths close the screen: the
 * fullscreen button, the back button, the end of playback and quitting fullscreen. onPause and
 * onResume forward to the player. onDestroy releases every GSY player, the preview media player
 * and the orientation listener.
 */
package com.selroro.commonweal.ui.lesson;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.selroro.commonweal.R;
import com.selroro.commonweal.player.ControlPlayerListener;
import com.selroro.framework.activity.BaseActivity;
import com.shuyu.gsyvideoplayer.GSYPreViewManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频播放界面
 *
 * @Package com.selroro.commonweal.ui.lesson
 */
public class VideoPlayActivity extends BaseActivity {
    /**
     * Assigned in startAction before initPlayer runs; onPause, onResume and initPlayer all
     * dereference it.
     */
    StandardGSYVideoPlayer videoPlayer;
    private OrientationUtils orientationUtils;
    private boolean isPlay;
    private boolean isPause;
    private String playerPath;
    private String playerTitle;

    @Override
    protected void onBeforeSetView() {
        super.onBeforeSetView();
        //设置全屏.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        videoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.lesson_video_flt);
        // getStringExtra returns null when the extra is absent, and that null is passed straight
        // to setUp.
        playerPath = getIntent().getStringExtra("player_url");
        playerTitle = getIntent().getStringExtra("player_title");
        initPlayer();
    }

    /**
     * 初始化添加播放器
     */
    private void initPlayer() {
        // Created and then disabled at once, so device rotation does not turn the player; only the
        // lock listener below turns it back on.
        orientationUtils = new OrientationUtils(this, videoPlayer);
        orientationUtils.setEnable(false);
        // Marks the player as already in full screen, so its fullscreen button acts as the shrink
        // control; the handler below closes the activity instead of resizing.
        videoPlayer.setIfCurrentIsFullscreen(true);
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(false);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setNeedLockFull(false);
        videoPlayer.getTitleTextView().setText(playerTitle);
        videoPlayer.setEnlargeImageRes(R.mipmap.player_controller_full_screen);
        videoPlayer.setShrinkImageRes(R.mipmap.player_controller_small_screen);
        // Disables orientation tracking before finishing so no rotation is applied while the
        // activity is closing.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.setEnable(false);
                VideoPlayActivity.this.finish();
            }
        });
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayActivity.this.finish();
            }
        });
        videoPlayer.getFullscreenButton().setVisibility(View.VISIBLE);

        videoPlayer.setStandardVideoAllCallBack(new ControlPlayerListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // Set once the player reports the stream is prepared.
                isPlay = true;
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // When playback finishes, orientation tracking is switched off and the screen
                // closes itself.
                orientationUtils.setEnable(false);
                VideoPlayActivity.this.finish();
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                // Leaving full screen has no smaller layout to return to, so the activity simply
                // finishes.
                VideoPlayActivity.this.finish();
            }
        });
        videoPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    // Orientation follows the lock: locking disables it, and unlocking enables it.
                    // After the first unlock it is therefore enabled, unlike the disabled state
                    // set at start.
                    orientationUtils.setEnable(!lock);
                }
            }
        });
        // Binds the URL to the player, then startPlayLogic begins loading; onPrepared above fires
        // when the stream is ready.
        videoPlayer.setUp(playerPath, false);
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        isPause = true;
        // Pauses playback when the activity leaves the foreground; onResume resumes it.
        videoPlayer.onVideoPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        isPause = false;
        videoPlayer.onVideoResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases all GSY players and the preview media player before the orientation listener,
        // so nothing keeps playing after the activity is gone.
        GSYVideoPlayer.releaseAllVideos();
        GSYPreViewManager.instance().releaseMediaPlayer();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        super.onDestroy();

    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_video_play;
    }
}
