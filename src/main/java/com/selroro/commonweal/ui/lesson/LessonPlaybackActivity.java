/*
 * Shows a lesson playback screen offering two recorded videos. The main and auxiliary URLs come
 * from the launching intent, and each button opens VideoPlayActivity with that URL and a fixed
 * title; back goes through onKeyBack.
 */
package com.selroro.commonweal.ui.lesson;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.selroro.commonweal.R;
import com.selroro.framework.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class LessonPlaybackActivity extends BaseActivity {

    private String mainUrl;
    private String auxUrl;

    @Override
    protected void startAction(Bundle savedInstanceState) {
        getIntentData();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_lesson_playback;
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // Either URL stays null if its extra is absent and is passed to the player as is.
            mainUrl = getIntent().getStringExtra("curriculum_main_url");
            auxUrl = getIntent().getStringExtra("curriculum_aux_url");
        }
    }

    @OnClick({R.id.curriculum_main_video_btn, R.id.curriculum_aux_video_btn, R.id.app_bar_menu_back})
    void onClicks(View view) {
        switch (view.getId()) {
            case R.id.curriculum_main_video_btn:
                // Each button builds a fresh map with the URL under player_url and the title under
                // player_title, the keys VideoPlayActivity is started with.
                Map<String, String> videoMapOne = new HashMap<String, String>();
                videoMapOne.put("player_url", mainUrl);
                videoMapOne.put("player_title", "老师视频");
                startActivity(VideoPlayActivity.class, videoMapOne, null);
                break;
            case R.id.curriculum_aux_video_btn:
                Map<String, String> videoMapTwo = new HashMap<String, String>();
                videoMapTwo.put("player_url", auxUrl);
                videoMapTwo.put("player_title", "课件视频");
                startActivity(VideoPlayActivity.class, videoMapTwo, null);
                break;
            case R.id.app_bar_menu_back:
                onKeyBack();
                break;
        }
    }
}
