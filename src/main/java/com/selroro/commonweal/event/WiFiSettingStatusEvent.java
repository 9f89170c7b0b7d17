/*
 * Event holding a WiFi name and a status that starts at SETTING, 0. The other status values are
 * SUCCESS, 1, and FAIL, -1.
 */
package com.selroro.commonweal.event;

@SuppressWarnings("ALL")
public class WiFiSettingStatusEvent {
    public static final int SETTING=0;
    public static final int SUCCESS=1;
    public static final int FAIL=-1;
    public int status=0;
    public String WiFiName;
}
