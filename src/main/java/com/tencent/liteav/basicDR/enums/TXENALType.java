/*
 * Integer codes for the kind of a video NAL unit: none, I, P or B frame, SPS or PPS.
 */
package com.tencent.liteav.basicDR.enums;

public final class TXENALType {

    public static final int NONE = -1;
    public static final int IFRAME = 0;
    public static final int PFRAME = 1;
    public static final int BFRAME = 2;
    public static final int SPS = 3;
    public static final int PPS = 4;

}
