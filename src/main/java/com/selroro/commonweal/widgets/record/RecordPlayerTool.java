/*
 * Wraps a MediaPlayer for one audio file, identified by name and path, and reports each stage to
 * an optional listener. startPlaying first tears down any earlier player, then creates a new one,
 * sets the path as its data source and prepares it synchronously. If that throws, the player is
 * released and onPlayFail is sent. On completion the player is torn down through stopPlaying
 * before onPlayCompletion is sent. stopPlaying does nothing when no player exists.
 */
package com.selroro.commonweal.widgets.record;

import android.media.MediaPlayer;

import java.io.IOException;

public class RecordPlayerTool {
    private String filePath;
    private String fileName;
    private MediaPlayer mMediaPlayer;
    private PlayerListener playerListener;
    public interface PlayerListener{
        void onPlayPrepare(String fileName,String filePath);
        void onPlayStart(String fileName,String filePath);
        void onPlayCompletion(String fileName,String filePath);
        void onPlayFail(String fileName,String filePath);
    }

    public RecordPlayerTool(String fileName,String filePath){
        this.filePath=filePath;
        this.fileName=fileName;
    }

    public void setPlayerListener(PlayerListener playerListener){
        this.playerListener=playerListener;
    }

    public void startPlaying() {
        // Tearing down the earlier player first means repeated calls leave only the newest
        // instance in the field.
        stopPlaying();
        mMediaPlayer = new MediaPlayer();
        try {
            //设置要播放的文件
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepare();
            if (playerListener!=null){
                playerListener.onPlayPrepare(fileName,filePath);
            }
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                    if (playerListener!=null){
                        playerListener.onPlayStart(fileName,filePath);
                    }
                }
            });
        } catch (IOException e) {
           // If setting the source or preparing fails, the player is released and onPlayFail is the
           // only callback here.
           mMediaPlayer.release();
           mMediaPlayer=null;
           if (playerListener!=null){
               playerListener.onPlayFail(fileName,filePath);
           }
           return;
        }
        //播放结束 监听
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mMediaPlayer) {
                stopPlaying();
                if (playerListener!=null){
                    playerListener.onPlayCompletion(fileName,filePath);
                }
            }
        });
    }

    /**
     * Nulling the field after release makes a second call, such as from the completion callback
     * after an explicit stop, do nothing.
     */
    public void stopPlaying() {
        if (mMediaPlayer!=null){
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer=null;
        }
    }


}
