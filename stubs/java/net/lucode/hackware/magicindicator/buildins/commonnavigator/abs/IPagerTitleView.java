// Stand-in for the MagicIndicator library's title view type, written from the app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title; implementations are Views.
 */
public interface IPagerTitleView {

    /** 1 while this title's page is shown, 0 while another is, in between during paging. */
    void onSelectedFraction(float fraction);
}
