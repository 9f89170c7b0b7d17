package com.selroro.commonweal.bean;

import java.util.List;

/**
 * Pictures of one student's homework (schoolteacher/homework_detail).
 */
public class HomeWorkDetailBean {

    public List<ImgsBean> imgs;

    /**
     * An item has the shape of a HomeWorkBean picture: picid, picurl, evaluate and source_img.l
     * with int w and h are read.
     */
    public static class ImgsBean extends HomeWorkBean.HomeworkpicBean {
    }
}
