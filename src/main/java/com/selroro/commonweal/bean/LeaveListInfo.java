/*
 * Pairs a total_num string with a list of LeaveBean entries.
 */
package com.selroro.commonweal.bean;

import java.util.List;

public class LeaveListInfo {
    public String total_num;
    public List<LeaveBean> data;
}
