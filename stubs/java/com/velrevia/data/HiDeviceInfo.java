// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.data;

import com.velrevia.content.VelreViaDefines;

/** What the camera reported about itself (answer to 16663); empty until then. */
public class HiDeviceInfo {

    private VelreViaDefines.HI_P2P_GET_DEV_INFO_EXT info;

    public void setDeviceInfo(VelreViaDefines.HI_P2P_GET_DEV_INFO_EXT info) {
        this.info = info;
    }

    public VelreViaDefines.HI_P2P_GET_DEV_INFO_EXT getDeviceInfo() {
        return info;
    }

    /** -1 while unknown. */
    public int getChipVerion() {
        return info == null ? -1 : info.u32ChipVersion;
    }

    public boolean isLimitMaxBitRate() {
        return info != null && info.u32LimitMaxBitRate != 0;
    }
}
