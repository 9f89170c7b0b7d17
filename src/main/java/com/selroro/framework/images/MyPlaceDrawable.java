/*
 * Lazily created shared instance that hands out a random drawable id, picked from one of two fixed
 * six-entry arrays. getinstens creates the Random together with the instance.
 */
package com.selroro.framework.images;

import com.selroro.framework.R;

import java.util.Random;

/**
 * @title:MyPlaceDrawable
 * @description: 加载图片占位图
 */

public class MyPlaceDrawable {
    private int[] errBgs = {R.drawable.err_bg_1, R.drawable.err_bg_2, R.drawable.err_bg_3, R.drawable.err_bg_4,
            R.drawable.err_bg_5, R.drawable.err_bg_6};

    private int[] errBgs2 = {R.drawable.err2_bg_1, R.drawable.err2_bg_2, R.drawable.err2_bg_3, R.drawable.err2_bg_4,
            R.drawable.err2_bg_5, R.drawable.err2_bg_6};

    public static MyPlaceDrawable mybLoadDrawable;
    private static Random random;


    private int arrIdx;
    private int arrIdx2;

    public static MyPlaceDrawable getinstens() {
        if (mybLoadDrawable == null) {
            mybLoadDrawable = new MyPlaceDrawable();
            random = new Random();
        }
        return mybLoadDrawable;
    }

    public int getDefaultDrawableId() {
        // nextInt(6) yields 0 to 5, so each entry is equally likely; arrIdx keeps only the last
        // pick.
        arrIdx = random.nextInt(errBgs.length);
        return errBgs[arrIdx];
    }

    public int getDefaultRoundDrawableId() {
        arrIdx2 = random.nextInt(errBgs2.length);
        return errBgs2[arrIdx2];
    }


}
