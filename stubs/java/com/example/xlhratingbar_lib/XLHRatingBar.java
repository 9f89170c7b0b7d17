// Stand-in for the XLHRatingBar library (com.example.xlhratingbar_lib), written from the app's callers.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 评星控件：a row of five stars; a tap on star n selects the first n.
 */
public class XLHRatingBar extends LinearLayout {

    private static final int STARS = 5;
    private int countSelected;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    /**
     * XML attributes reach only LinearLayout here, so there are always five stars; the library
     * reads its star count from them.
     */
    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            final int count = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCountSelected(count);
                }
            });
            addView(star);
        }
        setCountSelected(0);
    }

    public int getCountSelected() {
        return countSelected;
    }

    public void setCountSelected(int countSelected) {
        this.countSelected = countSelected;
        for (int i = 0; i < STARS; i++) {
            ((ImageView) getChildAt(i)).setImageResource(
                    i < countSelected ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
        }
    }
}
