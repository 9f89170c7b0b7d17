/*
 * Groups images under a folder name and path with a cover image and size; two Folders count as
 * equal when their paths match.
 */
package com.selroro.commonweal.bean;

import android.text.TextUtils;

import java.util.List;

public class Folder {
    public String name;
    public String path;
    public Image cover;
    public int size;
    public List<Image> images;

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        try {
            Folder other = (Folder) o;
            // TextUtils.equals treats two null paths as equal.
            return TextUtils.equals(other.path, path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

}
