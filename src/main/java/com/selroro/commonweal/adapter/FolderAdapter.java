/*
 * Feeds a list widget with Folder rows. Each row is inflated from mis_list_item_folder, and a
 * ViewHolder stored in the view's tag caches its cover, name and path views so that bindData can
 * fill them, loading the cover through Glide. setData swaps the backing list and setSelectIndex
 * records a selected index, and both call notifyDataSetChanged so the widget redraws.
 */
package com.selroro.commonweal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.Folder;

import java.util.ArrayList;
import java.util.List;

/**
 * Folder list adapter
 */
public class FolderAdapter extends BaseAdapter {
    /**
     * Starts as an empty list so that getCount returns 0 before setData is first called.
     */
    private List<Folder> mFolders = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Selected index, starting at the first folder; it is changed through setSelectIndex.
     */
    int lastSelected = 0;
    int mImageSize;

    public FolderAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Converts the mis_folder_cover_size dimension to whole pixels.
        mImageSize = mContext.getResources().getDimensionPixelOffset(R.dimen.mis_folder_cover_size);
    }

    public void setData(List<Folder> folders) {
        // A non-empty list is kept by reference, not copied; null or empty input clears the
        // current list in place, which is the list last passed in, if any.
        if (folders != null && folders.size() > 0) {
            mFolders = folders;
        } else {
            mFolders.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFolders.size();
    }

    @Override
    public Folder getItem(int i) {
        return mFolders.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new view gets a ViewHolder that tags itself onto the view, and a recycled view yields
        // its holder from the tag, so findViewById runs only once per view.
        if (view == null) {
            view = mInflater.inflate(R.layout.mis_list_item_folder, viewGroup, false);
            holder = new ViewHolder(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Binding is skipped if a recycled view carries no ViewHolder tag.
        if (holder != null) {
            Folder folder = getItem(i);
            holder.bindData(folder);
        }
        return view;
    }

    /**
     * Get the all pics size
     */
    private int getTotalImageSize() {
        // Sums the image counts across all folders: folders holding 3 and 5 images give 8, and an
        // empty folder list gives 0.
        int result = 0;
        if (mFolders != null && mFolders.size() > 0) {
            for (Folder f : mFolders) {
                result += f.images.size();
            }
        }
        return result;
    }

    /**
     * Set the selected position of the directory
     */
    public void setSelectIndex(int mSelectedIndex) {
        // Passing the index that is already selected returns early, so no redraw is triggered.
        if (lastSelected == mSelectedIndex)
            return;

        lastSelected = mSelectedIndex;
        notifyDataSetChanged();
    }

    public  int getSelectIndex() {
        return lastSelected;
    }

    class ViewHolder {
        ImageView cover;
        TextView name;
        TextView path;

        ViewHolder(View view) {
            cover = (ImageView) view.findViewById(R.id.cover);
            name = (TextView) view.findViewById(R.id.name);
            path = (TextView) view.findViewById(R.id.path);
            view.setTag(this);
        }

        void bindData(Folder data) {
            if (data == null)
                return;
            name.setText(data.name);
            path.setText(data.path);
            // cover
            if (data.cover != null) {
                Glide.with(mContext)
                        .load(data.cover.path)
                        .placeholder(R.mipmap.ic_launcher)
                        .override(70,70)
                        .centerCrop()
                        .into(cover);
            } else {
                cover.setImageResource(R.mipmap.ic_launcher);
            }
        }
    }
}
