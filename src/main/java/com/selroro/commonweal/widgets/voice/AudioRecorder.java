package com.selroro.commonweal.widgets.voice;

import android.media.MediaRecorder;

import com.selroro.commonweal.tools.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * 录音. Each ready() starts a new AMR-NB file in the voice folder (FileUtils.getAudioPath()), so
 * segments can be merged by dropping the 6-byte AMR header of all but the first.
 */
public class AudioRecorder implements RecordImp {

    private MediaRecorder recorder;
    private File currentAudio;

    @Override
    public void ready() {
        currentAudio = new File(FileUtils.getAudioPath(), System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(currentAudio.getPath());
    }

    @Override
    public void start() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            release();
        }
    }

    /**
     * A recording stopped right after it started holds no audio; MediaRecorder then throws and
     * the empty file is deleted.
     */
    @Override
    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            deleteOldFile();
        }
        release();
    }

    private void release() {
        recorder.release();
        recorder = null;
    }

    @Override
    public File getCurrentAudio() {
        return currentAudio;
    }

    @Override
    public void deleteOldFile() {
        if (currentAudio != null && currentAudio.exists()) {
            currentAudio.delete();
        }
    }

    /**
     * The peak amplitude (0 to 32767) since the last call, or 0 when not recording.
     */
    @Override
    public double getAmplitude() {
        return recorder == null ? 0 : recorder.getMaxAmplitude();
    }

    @Override
    public String getAudioPath() {
        return currentAudio == null ? null : currentAudio.getPath();
    }

    @Override
    public void setCurrentAudioPath(String path) {
        currentAudio = new File(path);
    }
}
