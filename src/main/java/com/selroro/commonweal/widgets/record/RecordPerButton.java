/*
 * Acts as a toggle button that starts a RecordingService on one click and stops it on the next,
 * switching its background between two drawables to show which state it is in. Starting passes a
 * fixed file name and an SD-card folder path as intent extras and reports them to the optional
 * listener. The end of a recording arrives as a RecordResultEvent on the main thread through the
 * EventBus subscriber method and is forwarded to the listener. That only happens while the button
 * is registered with an EventBus.
 */
package com.selroro.commonweal.widgets.record;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import com.selroro.commonweal.R;
import com.selroro.framework.tools.AppUtils;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordPerButton extends AppCompatButton implements View.OnClickListener {
    /**
     * Flipped on every click by this class alone, not by any result from the service, so it shows
     * what the button last requested.
     */
    private boolean isRecording;
    private int normalBackgroundRes=R.drawable.record_default_icon;
    private int startBackgroundRes=R.drawable.record_audio_icon;
    public RecordListener recordListener;
    public RecordPerButton(Context context) {
        super(context);
        init();
    }

    public RecordPerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordPerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setOnClickListener(this);
    }

    private void updateBackground(){
        if (isRecording){
            setBackgroundResource(startBackgroundRes);
        }else{
            setBackgroundResource(normalBackgroundRes);
        }
    }

    @Override
    public void onClick(View view){
        Intent intent =new Intent(getContext(),RecordingService.class);
        String fileName="123.arm";
        if (isRecording){
            getContext().stopService(intent);
        }else {
            String filePath= AppUtils.FileUtils.getSDFolder("StealLearn"+File.separator+"voice");
            intent.putExtra("file_name",fileName);
            intent.putExtra("file_path",filePath);
            getContext().startService(intent);
            if (recordListener !=null){
                recordListener.recordStart(fileName,filePath);
            }
        }
        // Flipped only after the service call, so the next click takes the other branch; the stop
        // branch notifies no listener here.
        isRecording=!isRecording;
        updateBackground();
    }

    /**
     * Repaints at once, so the image for the current state changes without waiting for a click.
     */
    public void setStatusBackgroundRes(int normalBackgroundRes,int startBackgroundRes){
        this.normalBackgroundRes=normalBackgroundRes;
        this.startBackgroundRes=startBackgroundRes;
        updateBackground();
    }

    public interface RecordListener{
        void recordStart(String fileName,String filePath);
        void recordEnd(RecordResultEvent recordResultEvent);
    }

    public void setRecordListener(RecordListener recordListener){
        this.recordListener=recordListener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recordResultEvent(RecordResultEvent recordResultEvent){
        if (recordListener!=null){
            recordListener.recordEnd(recordResultEvent);
        }
    }
 }
