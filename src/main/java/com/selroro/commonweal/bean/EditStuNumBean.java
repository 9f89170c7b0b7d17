package com.selroro.commonweal.bean;

/**
 * Reply of update_join_num. Nothing in it is read; the screen reloads the lesson instead.
 */
public class EditStuNumBean {
}
