// Stand-in for the version-check library's DownloadBuilder (com.allenliu.versionchecklib v2),
// written from the app's callers.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新任务：shows the custom dialog; a tap on its download view (id name
 * {@code update_build_bottom_view}) downloads the package at the UIData's URL into the app's
 * external Download folder, with a progress notification, then opens it in the package installer
 * (through the FileProvider {@code <package>.fileProvider} from Android 7 on).
 */
public class DownloadBuilder {

    private static final String CHANNEL_ID = "version_update";
    private static final int NOTIFICATION_ID = 1;

    private final UIData uiData;
    private CustomVersionDialogListener dialogListener;
    private boolean forceRedownload;
    private NotificationBuilder notificationBuilder = NotificationBuilder.create();
    private volatile boolean downloading;

    /**
     * @param requestVersionBuilder unused: the app asks its own server for the version and passes
     *                              null
     */
    public DownloadBuilder(Object requestVersionBuilder, UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.dialogListener = listener;
        return this;
    }

    /** With false, a package already downloaded from the same URL is installed as it is. */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder notificationBuilder) {
        this.notificationBuilder = notificationBuilder;
        return this;
    }

    public void excuteMission(final Context context) {
        Dialog dialog = dialogListener.getCustomVersionDialog(context, uiData);
        int commitId = context.getResources().getIdentifier("update_build_bottom_view", "id", context.getPackageName());
        View commit = dialog.findViewById(commitId);
        // The app's own click listener on this view stays in place (it closes the dialog unless
        // the update is forced); every click also sends TYPE_VIEW_CLICKED, which starts the download.
        commit.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                    download(context.getApplicationContext());
                }
                super.sendAccessibilityEvent(host, eventType);
            }
        });
        dialog.show();
    }

    private void download(final Context context) {
        if (downloading) {
            return;
        }
        String name = Uri.parse(uiData.getDownloadUrl()).getLastPathSegment();
        final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                name == null ? "update.apk" : name);
        if (!forceRedownload && file.exists()) {
            install(context, file);
            return;
        }
        downloading = true;
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, notificationBuilder.contentTitle,
                    notificationBuilder.ringtone ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW));
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(uiData.getDownloadUrl()).openConnection();
                    long total = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int shown = -1;
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != shown) {
                            shown = percent;
                            manager.notify(NOTIFICATION_ID, notification(context, percent).setOnlyAlertOnce(true).build());
                        }
                    }
                    out.close();
                    in.close();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            downloading = false;
                            NotificationCompat.Builder done = notification(context, 100).setAutoCancel(true)
                                    .setContentIntent(PendingIntent.getActivity(context, 0, installIntent(context, file),
                                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                            if (notificationBuilder.ringtone) {
                                done.setDefaults(NotificationCompat.DEFAULT_SOUND);
                            }
                            manager.notify(NOTIFICATION_ID, done.build());
                            install(context, file);
                        }
                    });
                } catch (IOException e) {
                    manager.cancel(NOTIFICATION_ID);
                    downloading = false;
                }
            }
        }).start();
    }

    private NotificationCompat.Builder notification(Context context, int percent) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(notificationBuilder.icon)
                .setTicker(notificationBuilder.ticker)
                .setContentTitle(notificationBuilder.contentTitle)
                .setContentText(String.format(notificationBuilder.contentText, percent))
                .setProgress(100, percent, false);
    }

    private static void install(Context context, File file) {
        context.startActivity(installIntent(context, file));
    }

    private static Intent installIntent(Context context, File file) {
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file)
                : Uri.fromFile(file);
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
