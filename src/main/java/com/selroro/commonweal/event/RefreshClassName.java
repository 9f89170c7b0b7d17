/*
 * Event carrying a class name and its id, in that constructor order.
 */
package com.selroro.commonweal.event;

public class RefreshClassName {

    public String className;
    public String classId;

    public RefreshClassName(String className,String classId) {
        this.className = className;
        this.classId = classId;
    }
}
