// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.base;

/**
 * Worker thread of the SDK: {@link #isRunning} is the loop flag, {@link #sleep(int)} is a wait that
 * {@link #weakup()} and {@link #stopThread()} cut short. stopThread does not join, so a thread may
 * stop itself.
 */
public class HiThread extends Thread {

    public volatile boolean isRunning = false;

    private final Object lock = new Object();

    public void startThread() {
        isRunning = true;
        start();
    }

    public void stopThread() {
        isRunning = false;
        weakup();
    }

    public void weakup() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public void sleep(int ms) {
        synchronized (lock) {
            try {
                lock.wait(ms);
            } catch (InterruptedException ignored) {
            }
        }
    }
}
