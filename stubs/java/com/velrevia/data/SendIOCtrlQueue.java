// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.data;

import java.util.LinkedList;

/** First in, first out. */
public class SendIOCtrlQueue {

    private final LinkedList<SendIOCtrlData> list = new LinkedList<>();

    public synchronized void Enqueue(int type, byte[] buf) {
        list.addLast(new SendIOCtrlData(type, buf));
    }

    /** Null when empty. */
    public synchronized SendIOCtrlData Dequeue() {
        return list.pollFirst();
    }

    public synchronized boolean isEmpty() {
        return list.isEmpty();
    }

    public synchronized void removeAll() {
        list.clear();
    }
}
