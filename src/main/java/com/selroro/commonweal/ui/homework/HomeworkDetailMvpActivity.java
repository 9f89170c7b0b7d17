/*
 * Shows one homework's details: the presenter is asked for the homework named by the intent extra
 * and answers through the view callbacks. pagerMassage (page count and photos), dotMassage (seek
 * bar marks), totalMessage (the overall voice clip) and homeworkStatus set up the screen, then
 * loadSuccess builds the pager. pagerMassage must run before loadSuccess, since the adapter and
 * itemImageLoad read IMG_COUNT and photoInfoList. Pages are inflated once into itemViews, each
 * page's image draw is started once through drawTask (tracked in imageLoads), and its voice tags
 * are added the first time it is shown. Seek bar and pager move each other, and playback shares
 * the AudioPlayer media player guarded by isPlay.
 */
package com.selroro.commonweal.ui.homework;

import android.Manifest;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.HomeworkImageItemInfo;
import com.selroro.commonweal.mvp.contract.HomeworkDetailContract;
import com.selroro.commonweal.mvp.model.HomeworkDetailModel;
import com.selroro.commonweal.mvp.presenter.HomeworkDetailPresenter;
import com.selroro.commonweal.tools.FileUtils;
import com.selroro.commonweal.tools.task.MorePhotoTask;
import com.selroro.commonweal.tools.task.PhotoInfo;
import com.selroro.commonweal.widgets.CorrectingOverallDialog;
import com.selroro.commonweal.widgets.SuperSeekBar;
import com.selroro.commonweal.widgets.tagview.AudioDetailTagView;
import com.selroro.commonweal.widgets.voice.AudioAnimationConfig;
import com.selroro.commonweal.widgets.voice.AudioDownloadHandler;
import com.selroro.commonweal.widgets.voice.AudioPlayer;
import com.selroro.commonweal.widgets.voice.PointVoiceData;
import com.selroro.framework.mvp.BaseMVPActivity;
import com.selroro.framework.network.NetworkUtils;
import com.selroro.framework.tools.AppUtils;
import com.selroro.framework.widgets.HackyViewPager;
import com.selroro.framework.widgets.photoview.ScaleImageView;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class HomeworkDetailMvpActivity extends BaseMVPActivity<HomeworkDetailPresenter, HomeworkDetailModel> implements HomeworkDetailContract.View {

    private String homeworkId;
    /**
     * Page count, returned by the adapter's getCount; stays 0 until pagerMassage runs.
     */
    private int IMG_COUNT = 0;
    private List<Integer> dotList;
    @BindView(R.id.super_seek_bar)
    SuperSeekBar superSeekBar;
    @BindView(R.id.homework_detail_content_view)
    View contentView;
    @BindView(R.id.homework_content_vp)
    HackyViewPager contentViewPager;
    @BindView(R.id.close_back)
    ImageView backView;
    LayoutInflater itemLayoutInflater;
    /**
     * Pages inflated once per position and reused; destroyItem only detaches them, so loaded
     * images and added tags survive being scrolled away.
     */
    private SparseArray<View> itemViews = new SparseArray<>();
    /**
     * True once an image draw was started for a position; a missing entry means not started yet.
     */
    private SparseArray<Boolean> imageLoads = new SparseArray<>();
    private List<HomeworkImageItemInfo> imageItemInfoList;
    private List<PhotoInfo> photoInfoList;
    /**
     * True between onStartSeek and onStopSeek; onPageSelected uses it to pick the progress hint
     * text.
     */
    private boolean isSeekBarSlide = false;
    private MorePhotoTask drawTask;

    @BindView(R.id.homework_total_layout)
    View homeworkTotalView;
    @BindView(R.id.lesson_info_layout)
    View homeworkLessonInfoView;

    @BindView(R.id.ll_audio_item)
    LinearLayout voiceView;
    @BindView(R.id.img_voice)
    ImageView voiceWaveImv;
    @BindView(R.id.audio_time)
    TextView voiceDurationTv;
    /**
     * Set in voiceDotByPosition to the screen width and width / 0.75, then read by addVoiceDot to
     * place tags.
     */
    private int imageLayoutHeight;
    private int imageLayoutWidth;
    private int TAG_WIDTH;
    private int TAG_DOT_SIZE;
    /**
     * True from a tap that begins playback until completion, a failure, a second tap, onPause or
     * onDestroy; download callbacks check it to drop stale results.
     */
    private boolean isPlay;
    private String overallContent;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_homework_detail_mvp;
    }

    @Override
    protected void startAction(Bundle bundle) {
        // Moves the back button 8dp in from the left and 8dp below the status bar height.
        int statusHeight = AppUtils.ScreenUtil.getStatusHeight(this);
        RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) backView.getLayoutParams();
        backParams.setMargins(AppUtils.ScreenUtil.dp2px(this, 8), statusHeight + AppUtils.ScreenUtil.dp2px(this, 8), 0, 0);
        homeworkId = getIntent().getStringExtra("student_homework_id");
        // Created before anything can call itemImageLoad, which needs it for every page.
        drawTask = new MorePhotoTask(this);
        initSeekBar();
        mPresenter.getDetailInfo(homeworkId);
    }

    private void initSeekBar() {
        superSeekBar.setSeekListener(new SuperSeekBar.SuperSeekBarListener() {
            @Override
            public void onStartSeek() {
                Log.e("SeekBar", "start--->ing");
                isSeekBarSlide = true;
            }

            @Override
            public void onSlipping(int position) {
                Log.e("SeekBar", position + "ing");
                // Jumps without animation; if the page changes, onPageSelected fires and starts
                // that page's draw without progress.
                contentViewPager.setCurrentItem(position, false);
            }

            @Override
            public void onStopSeek(int position) {
                Log.e("SeekBar", "stop--->" + position + "ing");
                drawTask.setProgressDialogHint("正在加载图片");
                // Passing true makes an already started page call adjustTask instead of starting a
                // second draw.
                itemImageLoad(position, true);
                isSeekBarSlide = false;
            }
        });
    }

    private void initViewPager() {
        contentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("SeekBar", position + "pager");
                // Keeps the seek bar on the page when the user swipes the pager directly.
                superSeekBar.setProgress(position);
                if (isSeekBarSlide) {
                    drawTask.setProgressDialogHint("松开手指,加载图片");
                } else {
                    drawTask.setProgressDialogHint("正在加载图片");
                }
                // Voice tags are added only now and, for page 0, from loadSuccess, so each page
                // gets them lazily.
                itemImageLoad(position, false);
                voiceDotByPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Must be set before the adapter, whose instantiateItem inflates pages with it.
        itemLayoutInflater = LayoutInflater.from(this);
        contentViewPager.setAdapter(new MeViewPagerAdapter());

    }

    @Override
    public void showHintToast(String message) {
        AppUtils.ToastUtil.showToast(this, message);
    }

    @Override
    public void dotMassage(List<Integer> dotList) {
        this.dotList = dotList;
        // Marks these positions on the seek bar.
        superSeekBar.setValueProgress(this.dotList);
    }

    @Override
    public void pagerMassage(List<HomeworkImageItemInfo> itemInfoList, List<PhotoInfo> photoList) {
        imageItemInfoList = itemInfoList;
        IMG_COUNT = itemInfoList.size();
        // One image hides the seek bar but keeps its space, with weights 0.4 to 5 for the content;
        // zero images match neither branch and leave the layout as it is.
        if (IMG_COUNT == 1) {
            superSeekBar.setVisibility(View.INVISIBLE);
            ((LinearLayout.LayoutParams) superSeekBar.getLayoutParams()).weight = 0.4f;
            ((LinearLayout.LayoutParams) contentView.getLayoutParams()).weight = 5;
        } else if (IMG_COUNT > 1) {
            // Max is IMG_COUNT - 1 so progress equals a page index; for 4 images the positions run
            // 0 to 3.
            superSeekBar.setMaxProgress(IMG_COUNT - 1);
            superSeekBar.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) superSeekBar.getLayoutParams()).weight = 0.8f;
            ((LinearLayout.LayoutParams) contentView.getLayoutParams()).weight = 3;
        }
        photoInfoList = photoList;
    }

    /**
     * Needs the shared player already given a data source and prepared; the completion listener
     * resets animation, player and isPlay when the clip ends.
     */
    private void startAudio() {
        AudioAnimationConfig.getinstance().startAudioAnim(anim);
        AudioPlayer.getMedia().start();
        AudioPlayer.getMedia().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                AudioAnimationConfig.getinstance().stopAudioAnim();
                AudioPlayer.mediaOnstop();
                isPlay = false;
            }
        });
    }

    @Override
    public void totalMessage(String url, String duration, int audioWidth) {
        voiceDurationTv.setText(duration + "″");
        RelativeLayout.LayoutParams voiceParams = (RelativeLayout.LayoutParams) voiceView.getLayoutParams();
        int width = AppUtils.ScreenUtil.getScreenWidth(this);
        int maxWidth = width / 2;
        // Clamps the voice bubble between a quarter and a half of the screen width; on a 1080px
        // screen, 200 becomes 270, 600 becomes 540 and 400 stays 400.
        if (audioWidth > maxWidth) {
            voiceParams.width = maxWidth;
        } else if (audioWidth < maxWidth / 2) {
            voiceParams.width = maxWidth / 2;
        } else {
            voiceParams.width = audioWidth;
        }
        // Cache file name and download id derived from the url; the clip is cached at the audio
        // path as this name plus ".amr".
        final String filename = AppUtils.RegularUtils.replaceSpecStr(url);
        voiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wave drawable is read at tap time and handed to startAudio through the anim
                // field.
                anim = (AnimationDrawable) voiceWaveImv.getDrawable();
                Acp.getInstance(HomeworkDetailMvpActivity.this).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                                .setDeniedMessage("需要读取手机存储权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                // Any current playback is stopped on every granted tap, so a tap
                                // either restarts from idle or only stops.
                                AudioPlayer.mediaOnstop();
                                if (!isPlay) {
                                    // Set before the asynchronous download so that a second tap
                                    // meanwhile clears it and the callbacks below return without
                                    // playing.
                                    isPlay = true;
                                    File file = new File(FileUtils.getAudioPath() + filename + ".amr");
                                    // A cached clip is played straight from disk; otherwise it is
                                    // downloaded first.
                                    if (file.exists()) {
                                        String filePaths = FileUtils.getAudioPath() + filename + ".amr";
                                        try {
                                            AudioPlayer.getMedia().setDataSource(filePaths);
                                            AudioPlayer.getMedia().prepare();
                                            startAudio();
                                        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                                            e.printStackTrace();
                                            AudioPlayer.mediaOnstop();
                                            isPlay = false;
                                            showHintToast("语音播放失败");
                                        }
                                    } else {
                                        try {
                                            PointVoiceData voiceData = new PointVoiceData();
                                            voiceData.duration = duration;
                                            voiceData.url = url;
                                            voiceData.talkid = filename;
                                            AudioDownloadHandler.saveAudio(voiceData, new AudioDownloadHandler.OnAudioDownloadListener() {
                                                @Override
                                                public void onSuccess(String filePath) {
                                                    // The user stopped playback, or the activity paused,
                                                    // while the download ran.
                                                    if (!isPlay) return;
                                                    try {
                                                        AudioPlayer.getMedia().setDataSource(filePath);
                                                        AudioPlayer.getMedia().prepare();
                                                        startAudio();
                                                    } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                                                        e.printStackTrace();
                                                        AudioPlayer.mediaOnstop();
                                                        isPlay = false;
                                                        showHintToast("语音播放失败");
                                                    }
                                                }

                                                @Override
                                                public void onFailure(String filePath, Throwable t) {
                                                    if (!isPlay) return;
                                                    // With network available the returned path is still
                                                    // tried; without network only a toast is shown.
                                                    if (NetworkUtils.isNetworkAvailable(HomeworkDetailMvpActivity.this)) {
                                                        try {
                                                            AudioPlayer.getMedia().setDataSource(filePath);
                                                            AudioPlayer.getMedia().prepare();
                                                            startAudio();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            AudioPlayer.mediaOnstop();
                                                            isPlay = false;
                                                            showHintToast("语音播放失败");
                                                        }
                                                    } else {
                                                        showHintToast("网络不通畅，请检查网络连接");
                                                    }
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // A tap while playing acts as stop.
                                    AudioAnimationConfig.getinstance().stopAudioAnim();
                                    AudioPlayer.mediaOnstop();
                                    isPlay = false;
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                            }
                        });
            }
        });
    }

    /**
     * The pager is built only here, after pagerMassage has set IMG_COUNT and the photo list. Page
     * 0 gets its dots directly because ViewPager does not fire onPageSelected for the initial
     * page; posted, because a reply that comes before the first layout finds page 0 not built yet.
     */
    @Override
    public void loadSuccess() {
        initViewPager();
        contentViewPager.post(() -> voiceDotByPosition(0));
    }

    @Override
    public void homeworkStatus(String status) {
        // Status "5" shows the total view and hides the lesson info; any other value, including
        // null, does the reverse.
        if (TextUtils.equals(status, "5")) {
            homeworkTotalView.setVisibility(View.VISIBLE);
            homeworkLessonInfoView.setVisibility(View.GONE);
        } else {
            homeworkTotalView.setVisibility(View.GONE);
            homeworkLessonInfoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Page count comes from IMG_COUNT, and every page view comes from the itemViews cache.
     */
    class MeViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return IMG_COUNT;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its own view, as instantiateItem returns it.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // First visit inflates and caches the page; page 0 also starts its image draw here,
            // since no onPageSelected fires for the first page.
            if (itemViews.get(position) == null) {
                View view = itemLayoutInflater.inflate(R.layout.homework_detial_item_layout, null);
                itemViews.append(position, view);
                if (position == 0) {
                    itemImageLoad(0, false);
                }
            }
            // The same cached view is attached on every instantiation; destroyItem removes it
            // without dropping it from the cache.
            container.addView(itemViews.get(position));
            return itemViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(itemViews.get(position));
        }
    }

    @OnClick(R.id.close_back)
    void onClicks(View view) {
        // Only the close button is bound to this handler.
        if (view.getId() == R.id.close_back) {
            onKeyBack();
        }
    }

    CorrectingOverallDialog correctingOverallDialog;

    public void showOverallDialog(String assessValue) {
        // A new dialog is created on every call; the field holds only the latest.
        correctingOverallDialog = CorrectingOverallDialog.createDialog(this, 1, assessValue);
        correctingOverallDialog.show();
    }

    /**
     * Requires a non-empty photo list and an inflated view for the clamped position; with 3
     * photos, 5 becomes 2 and -1 becomes 0.
     */
    private void itemImageLoad(int position, boolean showProgress) {
        if (position >= photoInfoList.size()) {
            position = photoInfoList.size() - 1;
        } else if (position < 0) {
            position = 0;
        }
        // Starts the draw only once per position; later calls with showProgress only adjust the
        // running task.
        if (imageLoads.get(position) == null || !imageLoads.get(position)) {
            drawTask.startTask((ScaleImageView) itemViews.get(position).findViewById(R.id.homework_detail_item_content_imv), photoInfoList.get(position), showProgress);
            imageLoads.append(position, true);
        } else {
            if (showProgress) {
                drawTask.adjustTask(photoInfoList.get(position));
            }
        }
        // The high-resolution url is set to the current page's raw url on every call.
        drawTask.setHighUrl(photoInfoList.get(position).getRawUrl());
    }

    public void voiceDotByPosition(int position) {
        // Recomputed each call from the screen width; at 1080px the layout is 1080 by 1440.
        imageLayoutWidth = (AppUtils.ScreenUtil.getScreenWidth(this));
        imageLayoutHeight = (int) (imageLayoutWidth / 0.75f);
        TAG_WIDTH = getResources().getDimensionPixelSize(R.dimen.detail_tag_width);
        TAG_DOT_SIZE = getResources().getDimensionPixelSize(R.dimen
                .detil_tag_dot_size);

        // Pages without point comments are left untouched.
        if (imageItemInfoList.get(position).getPointcmt() != null && imageItemInfoList.get(position).getPointcmt().size() > 0) {
            RelativeLayout dotView = (RelativeLayout) itemViews.get(position).findViewById(R.id.homework_detail_item_dot_view);
            // The Boolean tag marks a dot layer that already has its tags, so revisiting the page
            // adds none twice.
            if (dotView != null && dotView.getTag() == null) {
                dotView.setTag(Boolean.TRUE);
                dotView.setVisibility(View.VISIBLE);
                for (PointVoiceData tag : imageItemInfoList.get(position).getPointcmt()) {
                    addVoiceDot(dotView, tag);
                }
            }
        }

    }

    /**
     * Scales the tag's coordinates from its recorded size (totalw, totalh) to the layout size; for
     * tagx 300 of totalw 600 on a 1080px width, x is 540.
     */
    public View addVoiceDot(RelativeLayout dotView, PointVoiceData tag) {
        int x = (int) (Float.valueOf(tag.location.tagx) * imageLayoutWidth / Float.valueOf(tag.location.totalw));
        int y = (int) (Float.valueOf(tag.location.tagy) * imageLayoutHeight / Float.valueOf(tag.location.totalh));
        AudioDetailTagView view;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Tags in the right half point right and are shifted so the dot at their right end sits on
        // x; others point left with the dot centered on x.
        if (x > imageLayoutWidth * 0.5) {
            params.leftMargin = (int) (x - TAG_WIDTH + TAG_DOT_SIZE / 2);
            view = new AudioDetailTagView(HomeworkDetailMvpActivity.this, AudioDetailTagView.Directions.Right, false);
        } else {
            params.leftMargin = (int) (x - TAG_DOT_SIZE / 2);
            view = new AudioDetailTagView(HomeworkDetailMvpActivity.this, AudioDetailTagView.Directions.Left, false);
        }
        params.topMargin = y;
        // Only a negative top margin is clamped, to 0.
        if (params.topMargin < 0) {
            params.topMargin = 0;
        }

        // Gives the tag view its voice data.
        view.setAudioUploadObject(tag);

        // Add to RelativeLayout
        dotView.addView(view, params);
        view.setOnViewClickListener(new AudioDetailTagView.OnTagViewClickListener() {

            @Override
            public void onTagViewClick(AudioDetailTagView audioTagView) {

            }
        });
        return view;
    }

    /**
     * Wave animation of the overall voice bubble, captured on each tap.
     */
    private AnimationDrawable anim;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops animation and the shared player and clears isPlay, so a download that finishes
        // later returns without playing.
        AudioAnimationConfig.getinstance().stopAudioAnim();
        AudioPlayer.mediaOnstop();
        isPlay = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same reset as onDestroy, so audio stops whenever the screen leaves the foreground.
        AudioAnimationConfig.getinstance().stopAudioAnim();
        AudioPlayer.mediaOnstop();
        isPlay = false;
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }
}
