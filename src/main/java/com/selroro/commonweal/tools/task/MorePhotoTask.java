/*
 * Loads photos into ScaleImageView targets through Glide, keeping at most MAX_TASK low-priority
 * loads counted in flight and queueing the rest. startTask sends low-priority requests through
 * isUserTask, which parks a one-entry photo-to-view map in the task list when the counter is full.
 * Every Glide success or failure decrements currentTask and calls startNexTask, which pulls the
 * head of that list. adjustTask lets a queued photo jump ahead by removing it and loading it at
 * high priority. A bottom progress dialog opens when a load starts and closes when the URL set by
 * setHighUrl arrives or the counter falls to zero.
 */
package com.selroro.commonweal.tools.task;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.selroro.commonweal.base.BaseApplication;
import com.selroro.commonweal.widgets.BottomTextProgressDialog;
import com.selroro.framework.widgets.photoview.MyPhotoViewAttacher;
import com.selroro.framework.widgets.photoview.ScaleImageView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class MorePhotoTask {
    /**
     * Cap compared with currentTask in isUserTask and startNexTask; high-priority starts never
     * check it.
     */
    private final int MAX_TASK = 6;//支持的线程队列数量
    /**
     * Raised just before each Glide request in loadImage and lowered in each listener callback, so
     * it counts requests still waiting for a result.
     */
    private int currentTask = 0;//当前的线程队列
    private Context context;
    /**
     * Each element is a map with a single entry. linkedTask inserts at index 0 and startNexTask
     * takes the first element, so the most recently queued photo starts first.
     */
    private LinkedList<Map<PhotoInfo, ScaleImageView>> task = new LinkedList<>();//线程队列

    private boolean isShowProgress = true;
    /**
     * Applied to setZoomable only after a load succeeds; zoom stays off while loading.
     */
    private boolean isScaleImageView;//是否需要放大缩小，大于屏幕大小的图片是否要全屏
    BottomTextProgressDialog progressDialog = null;
    /**
     * Compared with the Glide model in isDismissDialog to close the dialog when this URL finishes.
     */
    private String currentHighUrl;

    /**
     * Static, so the cached screen size is shared by every instance and filled lazily by
     * getScreenSize.
     */
    static int SCREEN_HEIGHT;
    static int SCREEN_WIDTH;

    public MorePhotoTask(Context context) {
        this.context = context;
    }

    public MorePhotoTask(Context context, boolean isScaleImageView) {
        this.context = context;
        this.isScaleImageView = isScaleImageView;
    }

    /**
     * 调整任务
     * 当在线程队列中的时候，用户还是可以点开图片
     * 当再次进入该图片时，直接将该图片的下载 方式调整成优先级
     */
    public void adjustTask(PhotoInfo photoItem) {
        // Scans from tail to head and acts on the first entry whose photo URL equals the given
        // one. Example: queue [C, B, A] and photo B match at index 1, which is removed and loaded
        // at high priority.
        for (int i = task.size() - 1; i >= 0; i--) {
            Map<PhotoInfo, ScaleImageView> hashMap = task.get(i);
            Set<PhotoInfo> set = hashMap.keySet();
            PhotoInfo queuedPhoto = null;
            ScaleImageView imageViewItem = null;
            // Each map holds exactly one entry, so the loop leaves that entry in queuedPhoto and
            // imageViewItem.
            for (PhotoInfo item : set) {
                queuedPhoto = item;
                imageViewItem = hashMap.get(item);
            }
            if (TextUtils.equals(photoItem.getPhotoUrl(), queuedPhoto.getPhotoUrl())) {
                // Removed before restarting so startNexTask cannot pick the same entry up a second
                // time.
                task.remove(i);

                startTask(imageViewItem, photoItem, true);

                // Stops after one match, so only one queued copy is promoted.
                break;
            }
        }
    }

    /**
     * 判断是否需要启动新的任务
     * 当线程太多的时候，会呈放弃线程状态
     */
    public boolean isUserTask(ScaleImageView imageViewItem,
                              PhotoInfo imgObj) {
        // Returns true when the caller must not load now. Example: with 6 loads counted the photo
        // is queued (unless its URL is already queued) and true is returned; with 5, false lets
        // the caller load at once.
        if (currentTask >= MAX_TASK) {
            if (!isExist(imgObj)) {
                Map<PhotoInfo, ScaleImageView> map = new HashMap<>();
                map.put(imgObj, imageViewItem);
                linkedTask(map);
            }
            return true;
        }
        return false;
    }

    public void linkedTask(Map<PhotoInfo, ScaleImageView> map) {
        // Head insertion gives last-in, first-out order together with startNexTask.
        task.add(0, map);
    }

    public boolean isExist(PhotoInfo imgObj) {
        // Matches on photo URL only, so a second request for the same URL with another view keeps
        // the view already queued.
        for (int i = task.size() - 1; i >= 0; i--) {
            Map<PhotoInfo, ScaleImageView> hashMap = task.get(i);
            Set<PhotoInfo> set = hashMap.keySet();
            PhotoInfo keyMap = null;
            for (PhotoInfo item : set) {
                keyMap = item;
            }
            if (TextUtils.equals(imgObj.getPhotoUrl(), keyMap.getPhotoUrl())) {
                return true;
            }
        }
        return false;
    }

    public void loadImage(final ScaleImageView imageViewItem, final PhotoInfo imgObj, boolean isHigh) {
        // Called on every load; if the dialog is already showing it is returned as is.
        showBottomProgressDialog();

        String temp = imgObj.getPhotoUrl();
        // High priority loads the raw URL; otherwise the normal photo URL is used.
        if (isHigh) {
            temp = imgObj.getRawUrl();
        }
        final String finalImageStartUrl = temp;
        // A fresh attacher is made per call and captured by the delegate and listeners below.
        final MyPhotoViewAttacher    mAttacher      = new MyPhotoViewAttacher(imageViewItem);
        imageViewItem.setDelegate(new ScaleImageView.Delegate() {
            @Override
            public void onDrawableChanged(Drawable drawable) {
                // A portrait drawable taller than the screen is top-cropped; for example 1080x4000
                // on a 1920-pixel-high screen takes the top-crop branch, while 1080x1500 just
                // updates the matrix.
                if ((drawable != null) && (drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth()) && (drawable.getIntrinsicHeight() > getScreenHeight())) {
                    mAttacher.setIsSetTopCrop(true);
                    mAttacher.setUpdateBaseMatrix();
                } else {
                    mAttacher.update();
                }
            }
        });
        // Zoom stays disabled until a result arrives so partial content cannot be scaled.
        mAttacher.setZoomable(false);

        LoggingListener<String, GlideDrawable> loggingListener = new LoggingListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // A failure frees a slot, lets the next queued photo start and may close the
                // dialog.
                currentTask -= 1;
                startNexTask();
                isDismissDialog(model);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                currentTask -= 1;
                startNexTask();
                mAttacher.setZoomable(isScaleImageView);
                mAttacher.update();
                // For a high-priority request a second Glide request for the raw URL is issued
                // into the same view at high priority and counted as its own slot.
                if (isHigh) {
                    final String finalImageEndUrl = imgObj.getRawUrl();
                    currentTask += 1;
                    Glide.with(context).load(finalImageEndUrl)
                            .priority(Priority.HIGH)
                            .dontAnimate()
                            .listener(new LoggingListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    currentTask -= 1;
                                    startNexTask();
                                    isDismissDialog(model);
                                    return super.onException(e, model, target, isFirstResource);
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    mAttacher.setZoomable(isScaleImageView);
                                    mAttacher.update();
                                    currentTask -= 1;
                                    Log.e("Image", "加载完成Hight" + finalImageEndUrl + "Linked大小：" + model + task.size());
                                    startNexTask();
                                    isDismissDialog(model);
                                    return false;
                                }
                            })
                            .skipMemoryCache(true)
                            .into(imageViewItem);
                }
                // Runs for both priorities after the first result, closing the dialog if this
                // model is the high URL or nothing is left in flight.
                isDismissDialog(model);
                Log.e("Image", "加载完成普通" + finalImageStartUrl + "Linked大小：" + model + task.size());

                return false;
            }
        };


        // Both branches count the slot before starting; only the Glide priority differs, and
        // skipMemoryCache(true) makes Glide bypass its memory cache for these loads.
        if (isHigh) {
            currentTask += 1;
            Glide.with(context).load(finalImageStartUrl)
                    .dontAnimate()
                    .listener(loggingListener)
                    .skipMemoryCache(true)
                    .priority(Priority.HIGH)
                    .into(imageViewItem);
        } else {
            currentTask += 1;
            Log.e("Image", "开始加载普通图片" + finalImageStartUrl + "Linked大小：" + task.size());
            Glide.with(context).load(finalImageStartUrl)
                    .dontAnimate()
                    .listener(loggingListener)
                    .skipMemoryCache(true)
                    .priority(Priority.LOW)
                    .into(imageViewItem);
        }


    }

    /**
     * 启动线程
     */
    public void startTask(final ScaleImageView imageViewItem,
                          final PhotoInfo imgObj, boolean isHigh) {
        // High priority skips isUserTask and so ignores the cap; low priority may be queued
        // instead of loaded.
        if (isHigh) {
            loadImage(imageViewItem, imgObj, true);
        } else {
            if (isUserTask(imageViewItem, imgObj)) {
                return;
            }
            loadImage(imageViewItem, imgObj, false);
        }
    }

    /**
     * 启动线程
     */
    public void startNexTask() {
        // Starts at most one queued photo per call, and only when a slot is free. The entry is
        // removed first, then startTask re-checks the cap.
        if (currentTask < MAX_TASK && task.size() > 0) {
            Map<PhotoInfo, ScaleImageView> hashMap = task.getFirst();
            Set<PhotoInfo> set = hashMap.keySet();
            PhotoInfo queuedPhoto = null;
            ScaleImageView imageViewItem = null;
            for (PhotoInfo item : set) {
                queuedPhoto = item;
                imageViewItem = hashMap.get(item);
            }
            task.removeFirst();
            startTask(imageViewItem, queuedPhoto, false);
        }
    }

    public void setHighUrl(String rawUrl) {
        this.currentHighUrl = rawUrl;
    }

    public void isDismissDialog(String url) {
        // Closes the dialog when the finished URL is the one set by setHighUrl, or when no loads
        // remain counted, for example after the last failure brings currentTask to 0.
        if (TextUtils.equals(currentHighUrl, url)) {
            dismissBottomProgressDialog();
        } else if (currentTask <= 0) {
            dismissBottomProgressDialog();
        }
    }

    public BottomTextProgressDialog showBottomProgressDialog() {
        // Creates the dialog once and reuses it afterwards; returns null when progress is turned
        // off or no context was given.
        if (isShowProgress && context != null) {
            if (null == progressDialog) {
                progressDialog = BottomTextProgressDialog.createDialog(context);
            } else if (progressDialog.isShowing()) {
                return progressDialog;
            }

            progressDialog.show();
            return progressDialog;
        }

        return null;
    }

    public void dismissBottomProgressDialog() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void setProgressDialogHint(String hint) {
        if (null != progressDialog) {
            progressDialog.setHint(hint);
        }
    }

    public int getScreenHeight() {
        getScreenSize();
        return SCREEN_HEIGHT;
    }

    public static void getScreenSize() {
        // Display metrics are read only while the cached size is unset or exactly 800 by 480.
        // Otherwise the stored values are returned as they are.
        if (0 == SCREEN_HEIGHT || 0 == SCREEN_WIDTH || (800 == SCREEN_HEIGHT && 480 == SCREEN_WIDTH)) {
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            // Reads metrics through the application instance's window manager, not the context
            // given to this task.
            getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
            SCREEN_HEIGHT = localDisplayMetrics.heightPixels;
            SCREEN_WIDTH = localDisplayMetrics.widthPixels;
        }
    }

    private static WindowManager getWindowManager() {
        // "window" is the value of Context.WINDOW_SERVICE.
        return (WindowManager) (BaseApplication.getInstance()).
                getSystemService("window");
    }

    /**
     * Only affects later show calls; a dialog already showing is left open.
     */
    public void setShowProgress(boolean showProgress) {
        isShowProgress = showProgress;
    }
}
