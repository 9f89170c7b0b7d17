/*
 * Full-screen image viewer that pages through URL lists passed in the launching intent, with one
 * zoomable ScaleImageView per page. startAction reads the extras first, then initView wires up the
 * pager, its adapter and a page-change listener. That listener keeps the shared position field,
 * the page counter and the reload button in step. Each page first loads from the DATA_S_IMAGE list
 * through Glide, and the reload button fetches the current page again from the DATA_N_IMAGE list
 * while the old picture stays visible. Bitmaps that finish after their page has lost focus are
 * cached and reused, and a tap on or beside the photo closes the screen.
 */
package com.selroro.commonweal.ui.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.selroro.commonweal.R;
import com.selroro.commonweal.tools.task.LoggingListener;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.widgets.HackyViewPager;
import com.selroro.framework.widgets.photoview.MyPhotoViewAttacher;
import com.selroro.framework.widgets.photoview.PhotoViewAttacher;
import com.selroro.framework.widgets.photoview.ScaleImageView;

import java.util.ArrayList;

public class WatchImagePagerActivity extends BaseActivity {

    /**
     * Intent extra with the zero-based index of the page to open first; when it is missing, the
     * viewer opens at page 0.
     */
    public static final String INDEX_IMAGE = "index_image";
    /**
     * Both list extras are read as ArrayList<String>: the DATA_S_IMAGE list sets the page count
     * and must be present, while the DATA_N_IMAGE list only enables the reload button when its
     * size matches.
     */
    public static final String DATA_S_IMAGE = "data_s_image";
    public static final String DATA_N_IMAGE = "data_n_image";


    private HackyViewPager viewPager;
    private TextView numberTv;
    private View lookNImageView;
    private View downloadView;

    /**
     * Index of the page on screen, written by the pager listener and read by the reload button,
     * updateUi, updateLoadN and the Glide callbacks, which use it to tell whether a finished load
     * still belongs to the visible page.
     */
    private int position;
    private ArrayList<String> imageSUrlList;
    private ArrayList<String> imageNUrlList;
    /**
     * Bitmaps that finished loading while their page was not current, keyed by page index; a later
     * plain load of that page shows the cached bitmap instead of calling Glide.
     */
    private SparseArray<Bitmap> bitmaps=new SparseArray<>();
    /**
     * One view per page, created on the first instantiateItem and kept after destroyItem detaches
     * it, so loaded images stay with the page when the user swipes away.
     */
    private SparseArray<ScaleImageView> imageViews;
    /**
     * Marks pages already reloaded from the DATA_N_IMAGE list; a missing entry counts as not
     * reloaded.
     */
    private SparseArray<Boolean> isNs;
    /**
     * Replaced on every loadPositionView call, so it only ever refers to the listener of the most
     * recent request.
     */
    private LoggingListener loggingListener;


    private void getIntentData(){
        position=getIntent().getIntExtra(INDEX_IMAGE,0);
        // Absent extras leave these fields null; initView then fails on the DATA_S_IMAGE list,
        // which it sizes its arrays from.
        imageSUrlList= (ArrayList<String>) getIntent().getSerializableExtra(DATA_S_IMAGE);
        imageNUrlList= (ArrayList<String>) getIntent().getSerializableExtra(DATA_N_IMAGE);
    }

    @Override
    protected void onBeforeSetView() {
        super.onBeforeSetView();
        // Android requires window features to be requested before the content view is set,
        // otherwise requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
       // The intent data must be read first because initView sizes its sparse arrays from the URL
       // list.
       getIntentData();
       initView();
    }

    private void initView(){
        imageViews=new SparseArray<>(imageSUrlList.size());
        isNs=new SparseArray<>(imageSUrlList.size());
        viewPager= (HackyViewPager) findViewById(R.id.image_view_pager);
        downloadView=findViewById(R.id.iv_image_download);
        downloadView.setVisibility(View.GONE);
        lookNImageView=findViewById(R.id.tv_image_select_n);
        numberTv= (TextView) findViewById(R.id.top_number_tv);
        lookNImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads only the visible page, from the DATA_N_IMAGE list, into the view already
                // built for that page.
                loadPositionView(imageViews.get(position),position,true);
            }
        });
        setAdapter();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // The callback parameter shadows the field, so the activity's position is assigned
                // through the qualified name.
                WatchImagePagerActivity.this.position=position;
                updateLoadN();
                if(bitmaps.get(position)!=null){
                    downloadView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                updateUi();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The start page is selected only after the adapter is set, and the counter and button are
        // refreshed directly below rather than through a page-change event for that page.
        viewPager.setCurrentItem(position);
        updateUi();
        updateLoadN();
    }
    private void setAdapter(){
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageSUrlList==null?0:imageSUrlList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public View instantiateItem(ViewGroup container, int position) {
                // Each position gets its view and first load only once; later calls re-attach the
                // cached view.
                if(imageViews.get(position)==null){
                    ScaleImageView scaleImageView=new ScaleImageView(container.getContext());
                    loadPositionView(scaleImageView,position,false);
                    imageViews.append(position,scaleImageView);
                }
                container.addView(imageViews.get( position),ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                // The view itself is the page key, which matches the identity test in
                // isViewFromObject and the cast in destroyItem.
                return imageViews.get( position);
            }
        });
    }
    private void updateUi(){
        // Shows a one-based counter; for example, position 2 with 10 URLs displays "3/10".
        numberTv.setText((position+1)+"/"+imageSUrlList.size());

    }
    private void updateLoadN(){
        // The button is offered only when both lists exist with equal length and the current page
        // has not been reloaded yet; list sizes of 5 and 4, for example, always hide it.
        if(imageSUrlList!=null&&imageNUrlList!=null&&imageSUrlList.size()==imageNUrlList.size()){
            if(isNs.get(position)!=null&&isNs.get(position))
                lookNImageView.setVisibility(View.INVISIBLE);
            else
                lookNImageView.setVisibility(View.VISIBLE);
        }else
            lookNImageView.setVisibility(View.INVISIBLE);
    }
    private void loadPositionView(ScaleImageView imageView, final int position, final boolean isN){

        // A new attacher wraps the view on every call, and the listener below captures it to turn
        // on zoom and tap handling once the bitmap arrives.
        final MyPhotoViewAttacher mAttacher=new MyPhotoViewAttacher(imageView);
        loggingListener=new LoggingListener<String, Bitmap>(){

            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                dismissProgressDialog();
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                mAttacher.setOnPhotoTapListener(new PhotoTapListener());
                mAttacher.setZoomable(true);
                // The captured page index is compared with the current one, and if the user has
                // already swiped on, the bitmap is cached for that page instead of updating the
                // visible controls.
                if(WatchImagePagerActivity.this.position==position){
                    if(isN){
                        isNs.append(WatchImagePagerActivity.this.position,true);
                        Toast.makeText(WatchImagePagerActivity.this,"加载完成",Toast.LENGTH_SHORT).show();
                        updateLoadN();
                    }
                    downloadView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }else {
                    bitmaps.append(position,resource);
                }
                dismissProgressDialog();
                // Returning false lets Glide put the bitmap into the view itself.
                return false;
            }
        };
        imageView.setDelegate(new ScaleImageView.Delegate() {
            @Override
            public void onDrawableChanged(final Drawable drawable) {
                // Re-syncs the attacher each time the view's drawable is replaced, for example
                // when Glide swaps the placeholder for the bitmap.
                mAttacher.update();
            }
        });

        // The cache serves only plain loads; a reload from the DATA_N_IMAGE list always goes
        // through Glide.
        if(!(bitmaps.get(position)==null||isN)){
            imageView.setImageDrawable(new BitmapDrawable(bitmaps.get(position)));
        }else{
            showProgressDialog();
            if(isN) {
                // During the second load, and if it fails, the current drawable serves as both
                // placeholder and error image, so the page keeps its old picture.
                Glide.with(getApplicationContext()).load((isN ? imageNUrlList : imageSUrlList).get(position)).asBitmap().
                        placeholder(imageView.getDrawable()).error(imageView.getDrawable())
                        .listener(loggingListener).into(imageView);
            }else
                Glide.with(getApplicationContext()).load((isN ? imageNUrlList : imageSUrlList).get(position)).asBitmap().
                        listener(loggingListener).into(imageView);
        }

    }

    /**
     * Any tap, on the photo or beside it, closes the viewer.
     */
    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener{

        @Override
        public void onPhotoTap(View view, float x, float y) {
            finish();

        }

        @Override
        public void onOutsidePhotoTap() {
            finish();
        }
    }
    @Override
    protected int setContentLayout() {
        return R.layout.activity_watch_image_pager;
    }
}
