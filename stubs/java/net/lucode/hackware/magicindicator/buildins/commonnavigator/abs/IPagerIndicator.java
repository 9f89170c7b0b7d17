// Stand-in for the MagicIndicator library's indicator type, written from the app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * The mark under the current title; implementations are Views laid over the titles.
 */
public interface IPagerIndicator {

    /** The pager is at page position, offset (0..1) of the way to the next one. */
    void onPageScrolled(List<View> titles, int position, float offset);
}
