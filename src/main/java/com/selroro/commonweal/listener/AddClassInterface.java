/*
 * Callback interface whose single method receives a uuid string.
 */
package com.selroro.commonweal.listener;

@SuppressWarnings("ALL")
public interface AddClassInterface {
    /**
     * 添加班级
     */
    void addClass(String uuid);
}
