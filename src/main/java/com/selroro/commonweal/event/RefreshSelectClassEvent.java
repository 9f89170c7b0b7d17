/*
 * Event carrying a class id and name; its constructor takes classId before className.
 */
package com.selroro.commonweal.event;

public class RefreshSelectClassEvent {

    public String classId;
    public String className;

    public RefreshSelectClassEvent(String classId, String className) {
        this.classId = classId;
        this.className = className;
    }
}
