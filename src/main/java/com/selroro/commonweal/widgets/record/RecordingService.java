package com.selroro.commonweal.widgets.record;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.IBinder;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;

/**
 * Records from the microphone into the AMR-NB file named by the extras "file_path" and
 * "file_name" while the service runs. Stopping the service ends the recording and posts a
 * RecordResultEvent.
 */
public class RecordingService extends Service {

    private MediaRecorder recorder;
    private File file;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && recorder == null) {
            file = new File(intent.getStringExtra("file_path"), intent.getStringExtra("file_name"));
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getPath());
            try {
                recorder.prepare();
                recorder.start();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                recorder.release();
                recorder = null;
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any audio was captured: the file is empty.
                file.delete();
            }
            recorder.release();
            recorder = null;
        }
        EventBus.getDefault().post(new RecordResultEvent());
        super.onDestroy();
    }
}
