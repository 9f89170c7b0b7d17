/*
 * Configures and launches MultiImageSelectorActivity for picking images through one shared
 * instance whose setters each change it and return it for chaining. create never resets fields, so
 * options set for one launch (camera, count, mode, preselected lists) stay in effect for later
 * launches until they are overwritten. start and startEx check storage read permission, then build
 * an Intent that carries the options as extras and start it for a result with the caller's request
 * code. Only startEx sends the ImageInfo form of the preselection and the list mode.
 */
package com.selroro.commonweal.ui.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.ImageInfo;

import java.util.ArrayList;

/**
 * Multi image selector
 */
public class MultiImageSelector {
    /**
     * Created lazily by either create overload and never cleared, so all callers share it.
     */
    private static MultiImageSelector sSelector;

    public static final int REQUEST_IMAGE = 0x0004;
    public static final String EXTRA_RESULT = "select_result";

    private boolean mShowCamera = true;
    private int mMaxCount = 9;

    // 0: single, 1: multi
    private int mMode = 1;
    // 3: string list, 4: object list
    private int mListMode = 3;
    /**
     * Preselected paths sent by createIntent; origin stores the caller's list reference as it is,
     * without copying it.
     */
    private ArrayList<String> mOriginData;
    /**
     * Preselected ImageInfo items sent only by createIntentEx, under the same key that
     * createIntent uses for mOriginData.
     */
    private ArrayList<ImageInfo> mOriginList;

    /**
     * The context argument is neither stored nor used.
     */
    @Deprecated
    private MultiImageSelector(Context context) {
    }

    private MultiImageSelector() {
    }

    /**
     * Singe Pattern
     *
     * @return
     */
    @Deprecated
    public static MultiImageSelector create(Context context) {
        // The context matters only on first creation; later calls return the existing instance,
        // whichever overload built it.
        if (sSelector == null) {
            sSelector = new MultiImageSelector(context);
        }
        return sSelector;
    }

    /**
     * Singe Pattern
     *
     * @return
     */
    public static MultiImageSelector create() {
        if (sSelector == null) {
            sSelector = new MultiImageSelector();
        }
        return sSelector;
    }

    /**
     * Show camera, ather. default is true
     *
     * @param show
     * @return
     */
    public MultiImageSelector showCamera(boolean show) {
        mShowCamera = show;
        // Since both constructors are private, any instance a caller holds came from create, so
        // returning sSelector returns that same object.
        return sSelector;
    }

    /**
     * Max image size，ather. default is 9
     *
     * @param count
     * @return
     */
    public MultiImageSelector count(int count) {
        mMaxCount = count;
        return sSelector;
    }

    /**
     * Select mode
     *
     * @return
     */
    public MultiImageSelector single() {
        mMode = 0;
        return sSelector;
    }

    /**
     * Select mode
     *
     * @return
     */
    public MultiImageSelector multi() {
        mMode = 1;
        return sSelector;
    }

    /**
     * 选择结果返回时list的样式
     */
    public MultiImageSelector modeString() {
        mListMode = 3;
        return sSelector;
    }
    public MultiImageSelector modeObject() {
        mListMode = 4;
        return sSelector;
    }


    /**
     * Original data set
     *
     * @param images
     * @return
     */
    public MultiImageSelector origin(ArrayList<String> images) {
        mOriginData = images;
        return sSelector;
    }

    /**
     * 带多选信息的原始数据
     *
     * @param imageInfos
     * @return
     */
    public MultiImageSelector originEx(ArrayList<ImageInfo> imageInfos) {
        mOriginList = imageInfos;
        return sSelector;
    }

    /**
     * Result data set，ArrayList<String>
     *
     * @param activity
     * @param requestCode
     */
    public void start(Activity activity, final int requestCode) {
        // Without permission only a toast is shown; no permission request is made and no activity
        // is started, so no result comes back for requestCode.
        if (hasPermission(activity)) {
            activity.startActivityForResult(createIntent(activity), requestCode);
        } else {
            Toast.makeText(activity, R.string.mis_error_no_permission, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 返回可处理过多选状态的列表
     *
     * @param activity
     * @param requestCode
     */
    public void startEx(Activity activity, final int requestCode) {
        if (hasPermission(activity)) {
            activity.startActivityForResult(createIntentEx(activity), requestCode);
        } else {
            Toast.makeText(activity, R.string.mis_error_no_permission, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Result data set，ArrayList<String>
     *
     * @param fragment
     * @param requestCode
     */
    public void start(Fragment fragment, final int requestCode) {
        // The fragment's context is used both for the permission check and as the Intent's source,
        // while the result is routed back to the fragment.
        final Context context = fragment.getContext();
        if (hasPermission(context)) {
            fragment.startActivityForResult(createIntent(context), requestCode);
        } else {
            Toast.makeText(context, R.string.mis_error_no_permission, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean hasPermission(Context context) {
        // READ_EXTERNAL_STORAGE was introduced at API 16, so older releases are treated as
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int ret = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            return ret == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    private Intent createIntent(Context context) {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", mShowCamera);
        intent.putExtra("max_select_count", mMaxCount);
        // The key is omitted when no string preselection was set.
        if (mOriginData != null) {
            intent.putStringArrayListExtra("default_list",
                    mOriginData);
        }
        intent.putExtra("select_count_mode", mMode);
        return intent;
    }

    private Intent createIntentEx(Context context) {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", mShowCamera);
        intent.putExtra("max_select_count", mMaxCount);
        if (mOriginList != null) {
            Bundle bundle = new Bundle();
            // The ImageInfo list goes into a Bundle as a Serializable rather than as a string list
            // extra, under the same "default_list" key.
            bundle.putSerializable("default_list", mOriginList);
            intent.putExtras(bundle);
        }
        intent.putExtra("select_count_mode", mMode);
        // Only this path sends the list mode; createIntent leaves it out.
        intent.putExtra("select_list_mode", mListMode);
        return intent;
    }

}
