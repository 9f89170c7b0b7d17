/*
 * Shows a step-by-step drawing as swipeable image pages, with a seek bar that jumps between pages
 * and markers that split the seek track into sections. startAction reads FollowData from the
 * intent and installs the pager and seek bar listeners. It then sizes the seek bar and adds the
 * markers, flattens every section's images into photoList, and sets the pager adapter. The pager
 * and the seek bar move each other, and both call itemImageLoad. itemImageLoad starts a
 * MorePhotoTask load only the first time a position is shown, using the views and imageLoads
 * caches.
 */
package com.selroro.commonweal.ui.common;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.FollowData;
import com.selroro.commonweal.bean.ImageInfo;
import com.selroro.commonweal.tools.task.MorePhotoTask;
import com.selroro.commonweal.tools.task.PhotoInfo;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.tools.AppUtils;
import com.selroro.framework.widgets.HackyViewPager;
import com.selroro.framework.widgets.photoview.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class FollowDrawActivity extends BaseActivity {

	@BindView(R.id.my_content_view)
	RelativeLayout contentFrameLayout;

	@BindView(R.id.seekBar)
	SeekBar seekBar;

	@BindView(R.id.vPager)
	HackyViewPager viewPager;

	@BindView(R.id.ll_dot)
	LinearLayout ll_dot;

	@BindView(R.id.rl_page_number_tv)
	TextView numberPageTv;
	@BindView(R.id.rl_page_number_all_tv)
	TextView numberAllPageTv;

	@BindView(R.id.rl_section_desc)
	View rl_section_desc;

	@BindView(R.id.tv_desc_content)
	TextView tv_desc_content;
	@BindView(R.id.tv_desc_title)
	TextView tv_desc_title;

	/**
	 * Section count, total image count (also the pager's page count) and the pixel width each
	 * image takes on the seek track; all stay zero until pieceData runs.
	 */
	private int CLASS_SECTION = 0;
	private int IMG_COUNT = 0;
	private int PER_WIDTH = 0;

	List<PhotoInfo> photoList = new ArrayList<PhotoInfo>();

	/**
	 * views keeps one ScaleImageView per position even after destroyItem, so a page that comes
	 * back reuses its view; imageLoads marks positions whose load has already started.
	 */
	private SparseArray<ScaleImageView> views = new SparseArray<ScaleImageView>();
	private SparseArray<Boolean> imageLoads = new SparseArray<Boolean>();

	MorePhotoTask drawTask;

	/**
	 * True only between the start and end of a seek bar drag, and used to choose the loading hint
	 * text.
	 */
	private boolean isSeekBarSlide = false;

	private boolean isShowDesc = false;

	@Override
	protected int setContentLayout() {
		return R.layout.activity_follow_draw;
	}

	@Override
	protected void startAction(Bundle bundleState) {
		// The task must exist before initView, because the listeners installed there call it.
		drawTask = new MorePhotoTask(this, true);
		followData = (FollowData) getIntent().getExtras().getSerializable("follow_draw_data");
		initView();
		startData();
	}

	private void initView() {
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// Positions are zero-based and the label is one-based: position 2 shows "3 / n".
				numberPageTv.setText((position + 1)+"");
				numberAllPageTv.setText(" / " + photoList.size());
				seekBar.setProgress(position);
				// While the seek bar is being dragged, the hint asks the user to release before
				// the image loads.
				if(isSeekBarSlide) {
					drawTask.setProgressDialogHint("松开手指,加载图片");
				}else{
					drawTask.setProgressDialogHint("正在加载图片");
				}
				itemImageLoad(position, false);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Passing false skips the smooth-scroll animation, so dragging jumps straight to
				// the page.
				viewPager.setCurrentItem(progress, false);

				// takemp sums image counts up to section m, and the test checks that progress is
				// at or past section m's first index; later sections overwrite earlier ones, so
				// the last section that started wins. With sections of 4 and 3 images and progress
				// 5: m=0 has start 0 and matches, m=1 has start 4 and matches, so section 1's text
				// is shown.
				int takemp = 0;
				for(int m=0;m<CLASS_SECTION;m++){
					takemp = takemp + followData.getSectionData().get(m).getImageCount();

					if(progress>=(takemp- followData.getSectionData().get(m).getImageCount())){
						tv_desc_content.setText(followData.getSectionData().get(m).getDesc());
						tv_desc_title.setText(followData.getSectionData().get(m).getTitle());
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				isSeekBarSlide = true;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// On release, the load is marked as seek-driven, so a position that was already
				// loaded gets adjustTask instead of a new start.
				drawTask.setProgressDialogHint("正在加载图片");
				int progress = seekBar.getProgress();
				itemImageLoad(progress, true);
				isSeekBarSlide = false;
			}
		});
	}

	/**
	 * Clamps position into 0..size-1, starts the task only on a position's first visit, and on
	 * later visits acts only for seek bar releases.
	 */
	private void itemImageLoad(int position, boolean isSeekBar) {
		if(position>=photoList.size()){
			position = photoList.size()-1;
		}else if(position<0){
			position = 0;
		}
		if(imageLoads.get(position) == null || !imageLoads.get(position)){
			drawTask.startTask(views.get(position), photoList.get(position), isSeekBar);
			imageLoads.append(position,true);
		}else{
			if(isSeekBar){
				drawTask.adjustTask(photoList.get(position));
			}
		}
		drawTask.setHighUrl(photoList.get(position).getSmallUrl());
	}

	private void startData() {
		pieceData();
		updateView();
	}

	FollowData followData;

	private void pieceData() {

		IMG_COUNT = followData.getImageAllCount();
		CLASS_SECTION = followData.getSectionData().size();
		if(IMG_COUNT>0){
			// The 20dp is the track's horizontal inset. Example: a 1080px screen at density 3
			// gives an inset of 60px, and with 7 images (1080-60)/7 = 145px after integer
			// division. The guard avoids dividing by zero.
			PER_WIDTH = (AppUtils.ScreenUtil.getScreenWidth(this) - AppUtils.ScreenUtil.dp2px(this, 20)) / IMG_COUNT;
		}

		int insertViewW = getResources().getDimensionPixelSize(R.dimen.follow_seek_dot_width);
		int insertViewH = getResources().getDimensionPixelSize(R.dimen.follow_seek_dot_height);
		//分段标识
		if(CLASS_SECTION>1) {
			// Markers go between sections, so n sections get n-1 markers and a single section gets
			// none.
			for (int m = 0; m < CLASS_SECTION-1; m++) {
				int count = followData.getSectionData().get(m).getImageCount();

				ImageView ivView = new ImageView(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(insertViewW, insertViewH);
				// The first marker's left margin is 10dp inset plus its section's image width, minus half a marker.
				// 30 + 102*4 - 6/2 = 435px. Later markers follow the previous one, so theirs is the
				// section's image width minus a whole marker.
				params.setMargins(m == 0 ? AppUtils.ScreenUtil.dp2px(this,10) + (PER_WIDTH * count) - insertViewW / 2 : (PER_WIDTH * count) - insertViewW, 0, 0, 0);
				ivView.setBackgroundColor(Color.parseColor("#FFCECECE"));
				ivView.setLayoutParams(params);
				ll_dot.addView(ivView);
			}
		}

		if(IMG_COUNT>0){
			// With a max of n-1, progress values 0..n-1 match pager positions one to one.
			seekBar.setMax(IMG_COUNT-1);
		}
	}

	private void updateView() {

		// Page 0 belongs to section 0, so that section's text is shown first.
		tv_desc_content.setText(followData.getSectionData().get(0).getDesc());
		tv_desc_title.setText(followData.getSectionData().get(0).getTitle());

		for(int i=0;i<followData.getSectionData().size();i++){
			for(ImageInfo imageInfo: followData.getSectionData().get(i).getImg()){
				// The large URL becomes the raw URL and the small one the photo URL; photos are
				// appended in section order, so a photo's list index equals its pager position and
				// its seek progress.
				String url = imageInfo.getL().getUrl();
				String surl = imageInfo.getS().getUrl();

				PhotoInfo photoInfo = new PhotoInfo();
				photoInfo.setRawUrl(url);
				photoInfo.setPhotoUrl(surl);
				photoList.add(photoInfo);
			}
		}

		numberPageTv.setText("1");
		numberAllPageTv.setText(" / " + photoList.size());

		// The adapter is set last so that instantiateItem sees the filled photoList.
		viewPager.setAdapter(new MeViewPagerAdapter());
	}

	@OnClick({R.id.iv_words, R.id.iv_back})
	void onClicks(View v){
		switch (v.getId()){
			case R.id.iv_back:
				onKeyBack();
				break;
			case R.id.iv_words:
				// Each tap toggles the section description panel between visible and gone.
				if(!isShowDesc) {
					isShowDesc = true;
					rl_section_desc.setVisibility(View.VISIBLE);
				}else{
					isShowDesc = false;
					rl_section_desc.setVisibility(View.GONE);
				}
				break;
		}
	}

	class MeViewPagerAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return IMG_COUNT;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// Only position 0 starts its load here, because showing the first page fires no
			// onPageSelected; other pages load when they are selected.
			if(views.get(position) == null){
				ScaleImageView scaleImageView = new ScaleImageView(FollowDrawActivity.this);
				views.append(position, scaleImageView);

				if(position == 0){
					itemImageLoad(0, false);
				}
			}

			container.addView(views.get(position));

			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is removed from the container but stays in the views cache for reuse.
			container.removeView(views.get(position));
		}
	}
}
