/*
 * Buffers log lines in a bounded in-memory deque and writes them from one background thread to a
 * dated file on external storage. init stores the context and runs initRunnable, which on a new
 * thread reads the package name, deletes files dated 7 to 36 days back, opens the current file and
 * starts takeThread; any failure reposts the runnable on the main looper with growing delays.
 * writeLog stamps each line with a cached time string and appends it to the deque, and takeThread
 * takes lines one by one and passes them to writeLogToFile. The methods share static state:
 * writer, logTime and the next-second and next-day deadlines.
 */
package com.tencent.ilivesdk.core.impl;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.imsdk.MyLinkedBlockingDeque;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class ILVBLog {
    /**
     * Holds at most 15000 pending lines; an add that throws is caught in addLogToCache, so that
     * line is dropped.
     */
    static MyLinkedBlockingDeque<String> logDeque = new MyLinkedBlockingDeque<String>(15000);

    private static volatile android.content.Context sContext;
    private static AtomicInteger retryInitTimes = new AtomicInteger(0);
    /**
     * Retry delays in minutes, indexed by retryInitTimes; after six failures the index wraps, so
     * the waits run 1, 2, 4, 8, 16, 29, then 1 again.
     */
    private static final int[] INTERVAL_RETRY_INIT = new int[]{1, 2, 4, 8, 16, 29};

    public static void init(Context context) {
        sContext = context;
        initRunnable.run();
    }

    /**
     * Runs on takeThread; every path that does not write drops the line, except a lock conflict,
     * which requeues it.
     */
    private static void writeLogToFile(String log) {
        try {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                System.out.println("writeLogToFile not ready");
                return;
            }
            // With no writer, the first failure only records its time; a later call more than one
            // minute after that time tries to reopen the file and restarts the minute.
            if (writer == null) {
                System.out.println("can not write SxbLog.");
                long now = System.currentTimeMillis();
                if (lastWriterErrorTime == 0) {
                    lastWriterErrorTime = now;
                } else if (now - lastWriterErrorTime > 1 * 60 * 1000) {
                    try {
                        ILVBLog.initLogFile(System.currentTimeMillis());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    lastWriterErrorTime = now;
                }
            } else {
                long current = System.currentTimeMillis();
                // nextDayTime is 24 hours after the file was opened, so this reopens under a new
                // date name once that time passes.
                if (current > nextDayTime) {
                    ILVBLog.initLogFile(current);
                }
                if (lock.tryLock()) {
                    try {
                        writer.write(log);
                        writer.flush();
                    } finally {
                        lock.unlock();
                    }
                } else {
                    // Putting the line back at the head keeps it ahead of newer lines when the
                    // next take retries it.
                    if (!insertLogToCacheHead(log)) {
                        System.out.println("insertLogToCacheHead failed!");
                    }
                }
            }
        } catch (Throwable e) {
            // A full disk is only printed, since reopening cannot help; any other failure reopens
            // the file.
            if (e instanceof IOException && e.getMessage().contains("ENOSPC")) {
                e.printStackTrace();
            } else {
                try {
                    ILVBLog.initLogFile(System.currentTimeMillis());
                } catch (Throwable w) {
                    w.printStackTrace();
                }
            }
        }
    }

    /**
     * Besides returning the yyyyMMdd name part, this resets logTime and both deadlines from the
     * given time, so every caller moves them.
     */
    private static String getDateStr(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        SimpleDateFormat df;
        String dateStr;
        df = new SimpleDateFormat("yyyyMMdd");
        logTime = new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(time);
        dateStr = df.format(calendar.getTime());

        // Order matters: setNextSecond clears milliseconds on the shared calendar before
        // setNextHour adds a day; for 10:15:30.250 the deadlines become 10:15:31.000 and
        // 10:15:30.000 the next day.
        setNextSecond(calendar);
        setNextHour(calendar);
        return dateStr;
    }

    private static long nextSecondMinuteTime;// logTime is refreshed once this time has passed, every second

    private static void setNextHour(Calendar calendar) {
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        nextDayTime = calendar.getTimeInMillis();
    }

    private static void setNextSecond(Calendar calendar) {
        calendar.set(Calendar.MILLISECOND, 0);
        nextSecondMinuteTime = calendar.getTimeInMillis() + 1000;
    }

    public static String getLogFileName(String dateStr) {
        return "ilivesdk" + "_" + dateStr + ".log";
    }

    /**
     * Advances the deadline by exactly one second per call, so after an idle gap of five seconds
     * the next five calls each reformat before it catches up.
     */
    private static synchronized void checkNextMinuteTime(long time) {
        if (time > nextSecondMinuteTime) {
            // SimpleDateFormat is not thread-safe, so timeFormatter is only used under
            // formatterLock.
            synchronized (formatterLock) {
                logTime = timeFormatter.format(time);
                nextSecondMinuteTime += 1000;
            }
        }
    }

    final static ReentrantLock lock = new ReentrantLock();

    private static long nextDayTime;
    protected static Object formatterLock = new Object();

    private static String logPath = "";
    private static String logTime = "";
    public final static SimpleDateFormat timeFormatter = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
    private static FileWriter writer;
    private static String packageName = "";
    static long lastWriterErrorTime;
    static String nowUsedFile = "";

    static synchronized void initLogFile(long time) throws IOException {
        // Dots in the package name become directories, so com.example.app writes under
        // tencent/imsdklogs/com/example/app/.
        logPath = Environment.getExternalStorageDirectory().getPath() + "/tencent/imsdklogs/" + packageName.replace(".", "/") + "/";
        File file = new File(logPath);
        if (!file.exists())
            file.mkdirs();
        nowUsedFile = logPath + getLogFileName(getDateStr(time));
        try {
            file = new File(nowUsedFile);
            if (!file.exists()) {
                boolean newFile = file.createNewFile();
                // The note about the new file goes into the old writer, before the switch below.
                if (writer != null) {
                    writer.write(logTime + "||D|" + android.os.Build.MODEL + " " + android.os.Build.VERSION.RELEASE + " create newLogFile " + file.getName() + " " + newFile + "\n");
                    writer.flush();
                }
            } else {
                if (writer != null) {
                    writer.write(logTime + "||E|" + android.os.Build.MODEL + " " + android.os.Build.VERSION.RELEASE + "|newLogFile " + file.getName() + " is existed.\n");
                    writer.flush();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        FileWriter oldWriter = writer;
        // The new writer opens in append mode before the old one is closed, so writer is never
        // null during a successful switch; if this throws, the old writer stays in place.
        writer = new FileWriter(file, true);
        if (oldWriter != null) {
            try {
                oldWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    static void delete7DaysBeforeFiles(long currentTime) {
        logPath = Environment.getExternalStorageDirectory().getPath() + "/tencent/imsdklogs/" + packageName.replace(".", "/") + "/";

        // The loop covers 30 days, from 7 days back down to 36 days back, one day per step.
        long startTime = currentTime - 7 * 24 * 3600000;
        long endTime = currentTime - 37L * 24 * 3600000;
        for (long i = startTime; i > endTime; i -= 24 * 3600000) {
            // getDateStr moves logTime and the deadlines to these old dates, so initLogFile must
            // run after this loop to reset them.
            String dateStr = getDateStr(i);
            nowUsedFile = logPath + getLogFileName(dateStr);
            try {
                File file = new File(nowUsedFile);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private static Handler retryInitHandler = new Handler(Looper.getMainLooper());

    public static Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            // Without a context from init there is nothing to do and no retry is scheduled.
            if (sContext == null) {
                return;
            }

            new Thread("LVBLogInitThread") {
                @Override
                public void run() {
                    // any failure below falls through to the delayed retry
                    init:
                    {
                        try {
                            packageName = sContext.getPackageName();
                        } catch (Exception e) {
                            try {
                                packageName = "unknown";
                            } catch (Exception e1) {
                                // Leaves the labelled block and falls through to the delayed
                                // retry.
                                break init;
                            }
                        }
                        try {
                            ILVBLog.delete7DaysBeforeFiles(System.currentTimeMillis());
                            ILVBLog.initLogFile(System.currentTimeMillis());
                            // The class lock plus the NEW check start takeThread only once, even
                            // when several init runs succeed.
                            synchronized (ILVBLog.class) {
                                if (takeThread.getState() == Thread.State.NEW) {
                                    takeThread.setName("logWriteThread");
                                    takeThread.start();
                                }
                            }
                            // Success cancels any retry already posted.
                            retryInitHandler.removeCallbacks(initRunnable);
                            return;
                        } catch (Exception e) {
                            // retried below
                        }
                    }
                    int retryTimes = retryInitTimes.get();
                    System.out.println("ILVBLog init post retry " + retryTimes + " times, interval "
                            + INTERVAL_RETRY_INIT[retryTimes]);
                    retryInitHandler.removeCallbacks(initRunnable);
                    // A pending post is removed first so only one retry is ever queued.
                    retryInitHandler.postDelayed(initRunnable, INTERVAL_RETRY_INIT[retryTimes] * 60 * 1000);
                    if (++retryTimes >= INTERVAL_RETRY_INIT.length) retryTimes = 0;
                    retryInitTimes.set(retryTimes);
                }
            }.start();
        }
    };

    static Thread takeThread =
            new Thread() {
                public void run() {
                    while (true) {
                        synchronized (this) {
                            try {
                                // take blocks until a line exists, so the loop idles without
                                // spinning.
                                String content = logDeque.take();
                                if (content != null)
                                    writeLogToFile(content);
                            } catch (Exception e) {
                                System.out.println("write log file error: " + e.toString());
                            } catch (AssertionError e) {
                                System.out.println("--------------");
                            }
                        }
                    }
                }
            };

    public static void writeLog(String log, Throwable tr) {
        long currentTime = System.currentTimeMillis();
        // Reformatting only after the deadline keeps most calls on the cached logTime string.
        if (currentTime >= nextSecondMinuteTime) {
            checkNextMinuteTime(currentTime);
        }
        Thread.currentThread().getId();
        String dstStr = "[" + logTime + "]" + log + "\n";
        if (tr != null) {
            // With a throwable the line carries the message and stack trace but no timestamp.
            dstStr = log + "\n" + Log.getStackTraceString(tr) + "\n";
        }
        addLogToCache(dstStr);
    }

    private static boolean addLogToCache(String dLog) {
        boolean result = false;
        try {
            logDeque.add(dLog);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Used only when the writer lock is busy, to requeue a line ahead of newer ones.
     */
    private static boolean insertLogToCacheHead(String dLog) {
        boolean result = false;
        try {
            logDeque.addFirst(dLog);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

}
