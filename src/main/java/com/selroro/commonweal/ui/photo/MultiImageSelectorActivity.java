/*
 * Picks pictures from the device's image store and returns their paths. startAction reads the
 * extras, seeds the selection, sets up a three-column grid and starts loadFolders. loadFolders
 * queries the store on an io thread, then on the main thread fills the folder list and shows the
 * first folder. Taps go through onImageClick, and camera shots go through openCamera and
 * onActivityResult; both end in commit, which puts the selection in the result and finishes. The
 * selected list is shared by grid cells, the confirm counter and the result, and cameraFile
 * survives recreation through the saved state.
 */
package com.selroro.commonweal.ui.photo;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selroro.commonweal.R;
import com.selroro.commonweal.adapter.FolderAdapter;
import com.selroro.commonweal.bean.Folder;
import com.selroro.commonweal.bean.Image;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.adapter.BaseViewHolder;
import com.selroro.framework.tools.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 选择图片: the device's pictures (MediaStore), newest first, by folder. It reads the extras
 * MultiImageSelector sets: show_camera, max_select_count, select_count_mode (0 single: a tap
 * returns that picture; 1 multi) and default_list (preselected paths). The chosen paths go back
 * under MultiImageSelector.EXTRA_RESULT, never more than max_select_count.
 */
public class MultiImageSelectorActivity extends BaseActivity {
    /**
     * Request code for the camera, matched in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 100;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.image_grid)
    RecyclerView imageGrid;
    @BindView(R.id.tv_folder)
    TextView tvFolder;
    @BindView(R.id.tv_camera)
    TextView tvCamera;

    /**
     * Upper bound on selected; 9 if the caller gave none.
     */
    int maxCount;
    /**
     * True only when select_count_mode is 0; any other value, or none, means multi mode.
     */
    boolean single;
    /** Chosen paths in the order they were chosen; what is returned. */
    ArrayList<String> selected = new ArrayList<>();
    /** The pictures of the folder shown; the grid adapter holds this same list. */
    private List<Image> images = new ArrayList<>();
    /**
     * Shows images; redrawn after each selection change so check marks follow selected.
     */
    private ImageGridAdapter mAdapter;
    private FolderAdapter folderAdapter;
    /**
     * Where the camera writes its photo; kept in the saved state because this activity may be
     * recreated while the camera app is in front.
     */
    private File cameraFile;
    /**
     * The folder query, unsubscribed in onDestroy so its result does not reach a destroyed screen.
     */
    private Subscription subscription;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_multi_image_selector;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (savedInstanceState != null) {
            // Restores the photo path before anything else, so a camera result delivered after
            // recreation still finds its file.
            cameraFile = (File) savedInstanceState.getSerializable("camera_file");
        }
        maxCount = intent.getIntExtra("max_select_count", 9);
        single = intent.getIntExtra("select_count_mode", 1) == 0;
        ArrayList<String> origin = intent.getStringArrayListExtra("default_list");
        if (origin != null) {
            // The preselection is cut to maxCount: with a maximum of 3 and five default paths,
            // only the first three are kept.
            selected.addAll(origin.subList(0, Math.min(origin.size(), maxCount)));
        }
        title.setText("选择图片");
        tvCamera.setVisibility(intent.getBooleanExtra("show_camera", true) ? View.VISIBLE : View.GONE);
        tvConfirm.setVisibility(single ? View.GONE : View.VISIBLE);
        // Confirm is hidden in single mode, but its count text is set either way.
        refreshConfirm();

        imageGrid.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ImageGridAdapter(this, images);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // images is the very list the adapter shows, so position indexes it directly.
                onImageClick(images.get(position).path);
            }
        });
        imageGrid.setAdapter(mAdapter);
        folderAdapter = new FolderAdapter(this);
        // folderAdapter must exist before loadFolders, since the query result goes into it.
        loadFolders();
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.tv_folder, R.id.tv_camera})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Nothing is returned without a choice; callers read the first path.
                if (!selected.isEmpty()) {
                    commit();
                }
                break;
            case R.id.tv_folder:
                showFolders();
                break;
            case R.id.tv_camera:
                openCamera();
                break;
            default:
                break;
        }
    }

    /**
     * Single mode returns the tapped picture at once. Multi mode toggles it, and refuses a new one
     * once max_select_count pictures are chosen.
     */
    void onImageClick(String path) {
        if (single) {
            // Single mode replaces anything preselected, so exactly one path is returned.
            selected.clear();
            selected.add(path);
            commit();
            return;
        }
        if (selected.contains(path)) {
            // A second tap on a chosen picture removes it; choosing it again puts it at the end,
            // so the result follows tap order.
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            AppUtils.ToastUtil.showToast(this, "最多只能选择" + maxCount + "张");
            return;
        } else {
            selected.add(path);
        }
        refreshConfirm();
        mAdapter.notifyDataSetChanged();
    }

    private void refreshConfirm() {
        // E.g. two chosen out of nine reads 完成(2/9).
        tvConfirm.setText("完成(" + selected.size() + "/" + maxCount + ")");
    }

    private void commit() {
        Intent data = new Intent();
        // The selected list itself goes into the intent; in single mode it holds one path.
        data.putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, selected);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The photo is written into the external storage root, as the profile screens do, and
     * returned at once with the pictures chosen before it.
     */
    private void openCamera() {
        // In single mode the photo replaces the choice, so the limit applies only in multi mode.
        if (!single && selected.size() >= maxCount) {
            AppUtils.ToastUtil.showToast(this, "最多只能选择" + maxCount + "张");
            return;
        }
        // Named by the current time in milliseconds, so each shot gets a new file.
        cameraFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this, "com.selroro.commonweal.fileProvider", cameraFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled shot leaves the screen open with the selection unchanged.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            if (single) {
                selected.clear();
            }
            // The photo is added after the chosen ones and returned at once; in multi mode this
            // can reach maxCount exactly, because openCamera refused at the limit.
            selected.add(cameraFile.getPath());
            commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null if the camera was never opened; read back in startAction.
        outState.putSerializable("camera_file", cameraFile);
    }

    @Override
    protected void onDestroy() {
        // Stops delivery of the folder list if the query has not finished yet.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void loadFolders() {
        // queryFolders runs on an io thread; its result is applied on the main thread because it
        // touches adapters and views.
        subscription = Observable.fromCallable(new Callable<List<Folder>>() {
            @Override
            public List<Folder> call() {
                return queryFolders();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Folder>>() {
                    @Override
                    public void call(List<Folder> folders) {
                        folderAdapter.setData(folders);
                        // The list always starts with 全部图片, so index 0 exists even when no picture
                        // was found.
                        selectFolder(0);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the grid stays empty and the folder button keeps its old
                        // text.
                        throwable.printStackTrace();
                        AppUtils.ToastUtil.showToast(MultiImageSelectorActivity.this, "读取图片失败");
                    }
                });
    }

    /**
     * The first folder, "全部图片", holds every picture; the others follow their parent directory
     * (Folder.equals compares paths). Each cover is the folder's newest picture.
     */
    private List<Folder> queryFolders() {
        List<Folder> folders = new ArrayList<>();
        Folder all = new Folder();
        all.name = "全部图片";
        all.images = new ArrayList<>();
        folders.add(all);
        // Reads only the file path column, skips rows whose size is 0, and orders by DATE_ADDED
        // with the newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.SIZE + ">0", null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            // Without a cursor the result is just the empty 全部图片 folder.
            return folders;
        }
        while (cursor.moveToNext()) {
            Image image = new Image();
            image.path = cursor.getString(0);
            if (image.path == null) {
                // A row without a path is skipped entirely and lands in no folder.
                continue;
            }
            all.images.add(image);
            // E.g. /sdcard/DCIM/Camera/a.jpg falls in a folder named Camera with path
            // /sdcard/DCIM/Camera.
            File dir = new File(image.path).getParentFile();
            Folder folder = new Folder();
            folder.path = dir.getPath();
            int index = folders.indexOf(folder);
            // A directory not seen before becomes a new folder; rows come newest first, so the
            // picture that creates it is its cover.
            if (index < 0) {
                folder.name = dir.getName();
                folder.cover = image;
                folder.images = new ArrayList<>();
                folders.add(folder);
            } else {
                folder = folders.get(index);
            }
            folder.images.add(image);
        }
        cursor.close();
        // The cover of 全部图片 is its first, and so newest, picture, or null when none was found.
        all.cover = all.images.isEmpty() ? null : all.images.get(0);
        return folders;
    }

    private void selectFolder(int position) {
        Folder folder = folderAdapter.getItem(position);
        // Marks this folder as the current one in the popup list.
        folderAdapter.setSelectIndex(position);
        tvFolder.setText(folder.name);
        // The shared images list is refilled in place rather than replaced, so the grid adapter
        // keeps showing the same list object.
        images.clear();
        images.addAll(folder.images);
        mAdapter.notifyDataSetChanged();
    }

    private void showFolders() {
        // A new popup on each tap, reusing folderAdapter so the current-folder mark carries over.
        final ListPopupWindow popup = new ListPopupWindow(this);
        popup.setAdapter(folderAdapter);
        popup.setAnchorView(tvFolder);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectFolder(position);
                popup.dismiss();
            }
        });
        popup.show();
    }

    /**
     * Grid cell: the picture, with a check mark while it is chosen.
     */
    class ImageGridAdapter extends BaseRecyclerAdapter<Image> {

        ImageGridAdapter(Context context, List<Image> data) {
            super(context, data, R.layout.mis_list_item_image);
        }

        @Override
        protected void convert(BaseViewHolder helper, Image item, int position, List<Object> payloads) {
            ImageView image = helper.getView(R.id.image);
            // centerCrop fills the cell, cutting off the longer side of the picture.
            Glide.with(MultiImageSelectorActivity.this).load(item.path).centerCrop().into(image);
            // The check mark is read from selected on each bind, so notifyDataSetChanged after a
            // tap updates it.
            helper.getView(R.id.checkmark).setVisibility(selected.contains(item.path) ? View.VISIBLE : View.GONE);
        }
    }
}
