// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.data;

import java.util.LinkedList;

public class FrameQueue {

    private final LinkedList<FrameData> list = new LinkedList<>();

    public synchronized void addLast(FrameData data) {
        list.addLast(data);
        notifyAll();
    }

    /** The oldest frame; waits up to 20 ms for one and gives null if none came. */
    public synchronized FrameData removeHead() {
        if (list.isEmpty()) {
            try {
                wait(20);
            } catch (InterruptedException ignored) {
            }
        }
        return list.pollFirst();
    }

    public synchronized int getCount() {
        return list.size();
    }

    public synchronized void removeAll() {
        list.clear();
    }
}
