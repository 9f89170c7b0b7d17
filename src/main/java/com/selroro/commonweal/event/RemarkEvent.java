/*
 * Event wrapping a single remark string set by its constructor.
 */
package com.selroro.commonweal.event;

@SuppressWarnings("ALL")
public class RemarkEvent {

    public String remark;

    public RemarkEvent(String remark) {
        this.remark = remark;
    }
}
