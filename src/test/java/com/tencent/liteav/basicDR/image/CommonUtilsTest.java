/*
 * Tests static helpers of CommonUtils. A file name's extension is expected to be the text after
 * its last dot, and null without a dot, after a trailing dot, or for null input. filtNumber(10,
 * 25, 7) is expected to be 3. getGreenFileName is expected to give green_<n>.mp4 for types 1 and 2
 * and "" for others.
 */
package com.tencent.liteav.basicDR.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void extensionIsTheTextAfterTheLastDot() {
        assertEquals("jpg", CommonUtils.getFileExtension("girl.small.jpg"));
    }

    @Test
    public void noExtensionWithoutADotOrAfterATrailingDot() {
        assertNull(CommonUtils.getFileExtension("girl"));
        assertNull(CommonUtils.getFileExtension("girl."));
        assertNull(CommonUtils.getFileExtension(null));
    }

    /**
     * With the whole ratio 2, frame 7 gives 7 / 2 = 3 in integer division; dividing by the exact
     * 2.5 would give 2.8.
     */
    @Test
    public void frameRateFilterDividesByTheWholeRatioOfRates() {
        // 25 / 10 is taken as 2
        assertEquals(3, CommonUtils.filtNumber(10, 25, 7));
    }

    @Test
    public void greenFileNameByType() {
        assertEquals("green_1.mp4", CommonUtils.getGreenFileName(1));
        assertEquals("green_2.mp4", CommonUtils.getGreenFileName(2));
    }

    @Test
    public void greenFileNameIsEmptyForOtherTypes() {
        assertEquals("", CommonUtils.getGreenFileName(0));
        assertEquals("", CommonUtils.getGreenFileName(3));
    }
}
