// Stand-in for the Tencent iLive live-lesson SDK (com.tencent), written from the app's callers.
package com.tencent.imsdk;

import java.util.concurrent.LinkedBlockingDeque;

public class MyLinkedBlockingDeque<T> extends LinkedBlockingDeque<T> {

    public MyLinkedBlockingDeque(int capacity) {
        super(capacity);
    }
}
