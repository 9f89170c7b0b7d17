/*
 * Shows one audio tag: a bubble with a duration label, a playback animation and a delete button,
 * drawn as the left or right half of one inflated layout. setAudioUploadObject must supply the
 * voice data before layout. onLayout picks the facing side from the tag's position against the
 * parent's centre and writes the tag point into that data. onTagClick toggles playback through the
 * shared AudioPlayer and AudioAnimationConfig. It plays a local file when present, otherwise
 * downloads it, and falls back to the remote url. startAudio's completion listener resets the
 * state and notifies the playing listener.
 */
package com.selroro.commonweal.widgets.tagview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selroro.commonweal.R;
import com.selroro.commonweal.widgets.voice.AudioAnimationConfig;
import com.selroro.commonweal.widgets.voice.AudioDownloadHandler;
import com.selroro.commonweal.widgets.voice.AudioPlayer;
import com.selroro.commonweal.widgets.voice.PointVoiceData;

import java.io.IOException;

public class AudioTagView extends RelativeLayout{
      
     public enum Directions {Left, Right};
     /**
      * Side the bubble faces; onLayout recomputes it every time, so the constructor value matters
      * only until the first layout.
      */
     private Directions direction = Directions.Left;
     public int tagx,tagy;
     
     private ImageView iv_audio_tag_left_del,iv_audio_tag_right_del;
     private ImageView iv_tag_audio_right,iv_tag_audio_left;
     private TextView tv_tag_audio_right,tv_tag_audio_left;
     private RelativeLayout rl_tag_audio_left,rl_tag_audio_right;
     /**音频对象*/
 	 private PointVoiceData mAudioUploadObject;
 	 private Context context;
 	 public OnPlayingListener mOnPlayingListener;
 	 private OnTagDeleteListener mOnTagDeleteListener;

 	 private AnimationDrawable left_anim,right_anim;
 	 /**
 	  * True from the tap that starts playback until playback stops, fails or completes; the
 	  * download callbacks check it, so a second tap before the file arrives prevents playback.
 	  */
 	 boolean isPlay;
 	 
     public AudioTagView(Context context) {
         super(context);
     }
     
     public AudioTagView(Context context, AttributeSet attrs, int defStyle) {
         super(context, attrs, defStyle);  
     }
     
    /**
     * Runs setMediaPlayer before initView, so creating a tag first calls AudioPlayer.mediaOnstop
     * and getMedia.
     */
    public AudioTagView(Context context, Directions direction, boolean isLeft) {
        super(context);
		this.context = context;
		this.direction = direction;
		setMediaPlayer();
		initView();
	}
    
    
     public Directions getDirection() {
    	 return direction;
     }
 	public void setOnPlayingListener(OnPlayingListener mOnPlayingListener) {
 		this.mOnPlayingListener = mOnPlayingListener;
 	}
     
     
 	public static int getViewHeight() {
 		return 0;
 	}
 	
 	public static int getViewWidth() {
 		return 0;
 	}
 	
 	private void initView() {
    	// One layout holds both the left and right variants; directionChange later hides the one
    	// not in use.
    	LayoutInflater.from(context).inflate(R.layout.item_audio_tag_left, this, true);	
    	/***时长*/
    	tv_tag_audio_right = (TextView)findViewById(R.id.tv_tag_audio_right);
    	tv_tag_audio_left = (TextView)findViewById(R.id.tv_tag_audio_left);
    	/***删除按钮*/
    	iv_audio_tag_right_del = (ImageView)findViewById(R.id.iv_audio_tag_right_del);
    	iv_audio_tag_left_del = (ImageView)findViewById(R.id.iv_audio_tag_left_del);
    	rl_tag_audio_right = (RelativeLayout)findViewById(R.id.rl_tag_audio_right);
    	rl_tag_audio_left = (RelativeLayout)findViewById(R.id.rl_tag_audio_left);
    	iv_tag_audio_right = (ImageView)findViewById(R.id.iv_tag_audio_right);
    	iv_tag_audio_left = (ImageView)findViewById(R.id.iv_tag_audio_left);  
    	//更换底部图标
    	iv_tag_audio_right.setImageResource(R.drawable.yuyin_voice_anim);
    	iv_tag_audio_left.setImageResource(R.drawable.yuyin_voice_anim);
    	
    	//获取AnimationDrawable对象  
    	left_anim = (AnimationDrawable) iv_tag_audio_left.getDrawable();
    	right_anim = (AnimationDrawable) iv_tag_audio_right.getDrawable();
    	
    	right_anim.stop();
    	left_anim.stop();
    	//删除按钮回调
    	iv_audio_tag_left_del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnTagDeleteListener != null) {
					mOnTagDeleteListener.OnTagDelete(AudioTagView.this);
				}
			}
		});
    	iv_audio_tag_right_del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnTagDeleteListener != null) {
					mOnTagDeleteListener.OnTagDelete(AudioTagView.this);
				}
			}
		});
     }
     
 	@Override
 	protected void onLayout(boolean changed, int l, int t, int r, int b) {
 		super.onLayout(changed, l, t, r, b);
 		// Example: parent width 1000, l 300, tag width 200 gives 300 + 100 = 400 ≤ 500. The tag
 		// faces left, and the stored point is offset from its top-left corner by a third of the
 		// delete image size.
 		int layoutCenterX = (int) (((ViewGroup) getParent()).getWidth()*0.5);
 		
 		int leftTopX = (int) (l + context.getResources().getDimensionPixelSize(R.dimen.correction_tag_width)*0.5);
 		if(leftTopX <= layoutCenterX) {
 			direction = Directions.Left;
 			mAudioUploadObject.location.tagx = l + context.getResources().getDimensionPixelSize(R.dimen.correction_delete_img_sise)/3 + "";
 			mAudioUploadObject.location.tagy = t + context.getResources().getDimensionPixelSize(R.dimen.correction_delete_img_sise)/3 + "";
 		}else {
 			// Facing right, the stored x is measured back from the right edge and both coordinates
 			// are shifted by half the dot size; the values are stored as strings.
 			direction = Directions.Right;
 			mAudioUploadObject.location.tagx = r-context.getResources().getDimensionPixelSize(R.dimen.correction_delete_img_sise)/3-context.getResources().getDimensionPixelSize(R.dimen.detil_tag_dot_size)/2 + "";
 			mAudioUploadObject.location.tagy = t+context.getResources().getDimensionPixelSize(R.dimen.correction_delete_img_sise)/3+context.getResources().getDimensionPixelSize(R.dimen.detil_tag_dot_size)/2 + "";
 		}
 		directionChange();
 	}
    

 	private void directionChange() {
 		switch (direction) {
		case Left:
			rl_tag_audio_right.setVisibility(View.GONE);
			rl_tag_audio_left.setVisibility(View.VISIBLE);
			break;
		case Right:
			rl_tag_audio_right.setVisibility(View.VISIBLE);
			rl_tag_audio_left.setVisibility(View.GONE);
			break;
		}
 	}

 	public void setTagEditStatusChange(boolean shouldTag) {
 		// Delete buttons are shown only while editing is on; both sides are switched together.
 		if(shouldTag) {
	    	iv_audio_tag_left_del.setVisibility(View.VISIBLE);
	    	iv_audio_tag_right_del.setVisibility(View.VISIBLE);
 		}else {
 	    	iv_audio_tag_left_del.setVisibility(View.GONE);
 	    	iv_audio_tag_right_del.setVisibility(View.GONE);
 		}
 	}
 	
 	
    
 	public void setAudioUploadObject(PointVoiceData mAudioUploadObject) {
 		this.mAudioUploadObject = mAudioUploadObject;
 		setDuration();
 		// Also stores the data object as the view's tag through View.setTag.
 		setTag(this.mAudioUploadObject);
 	}
      
    	    public void setDuration() {
    	    	// Both labels get the same text, so either side shows the duration after a
    	    	// direction change.
    	    	tv_tag_audio_right.setText(mAudioUploadObject.duration+"″");
    	    	tv_tag_audio_left.setText(mAudioUploadObject.duration+"″");
    	    }
    	    
    		private void setMediaPlayer() {
    			AudioPlayer.mediaOnstop();
    			AudioPlayer.getMedia();
    		}

	    	/**
	    	 * Reads the buffer as little-endian signed 16-bit samples, averages their squares and
	    	 * returns 20·log10(mean/32768). Example: bytes {0x00,0x01} give sample 256, mean
	    	 * 65536, ratio 2, result about 6.02. An odd trailing byte is ignored; an empty buffer
	    	 * divides 0 by 0 and returns NaN.
	    	 */
	    	public double computedbAmp(final byte[] buffer) {
	    		double sumVolume = 0d;
	    		for (int i = 0; i < buffer.length / 2; i++) {
	    			int volumeLo = buffer[2 * i] & 0xFF;
	    			int volumeHi = buffer[2 * i + 1];
	    			double volume = volumeHi << 8 | volumeLo;
	    			sumVolume += volume * volume;
	    		}
	    		double meanVolume = sumVolume / (buffer.length / 2);
	    		
	    		return 20 * Math.log10(meanVolume / 32768);
	    	}
	    	
	    	/***播放动态效果*/
	    	public interface OnPlayingListener {
	    		void onPlaying(double db);
	    		void onPlayerStop();
	    	}
	    	
	    	/***停止播放*/
	    	public void onStop() {
    			AudioPlayer.mediaOnstop();
	    	}
	    	
	    	/***删除标签接口*/
	    	public interface OnTagDeleteListener {
	    		void OnTagDelete(AudioTagView view);
	    	}
	    	public void setOnTagDeleteListener(OnTagDeleteListener mOnTagDeleteListener) {
	    		this.mOnTagDeleteListener = mOnTagDeleteListener;
	    	}
	
			public void onTagClick() {
				// A tap while not playing starts playback; a tap while playing stops the animation
				// and the player and clears isPlay.
				if(isPlay != true) {
					isPlay = true;
					//停止
					AudioPlayer.mediaOnstop();
					//播放动画
					 switch (direction) 
		    	        {
		    	            case Left:
			    	        	AudioAnimationConfig.getinstance().startAudioAnim(left_anim);
		    	            	break;
		    	            case Right:
			    	        	AudioAnimationConfig.getinstance().startAudioAnim(right_anim);
								break;
		    	        }
					//开始播放	
					if(AudioPlayer.getMedia() != null && AudioPlayer.getMedia().isPlaying()) {
						AudioPlayer.getMedia().pause();
					}
					setMediaPlayer();
			    	// A missing local file is fetched first, and a failed download falls back to
			    	// streaming the remote url; an error on any path stops the animation and
			    	// clears isPlay.
			    	if(mAudioUploadObject.audioFile.exists()) {
				    	try {
				    		AudioPlayer.getMedia().setDataSource(mAudioUploadObject.audioFile.getAbsolutePath());
				    		AudioPlayer.getMedia().prepare();
				    		startAudio();
				    	} catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
				    		e.printStackTrace();
				    		AudioAnimationConfig.getinstance().stopAudioAnim();
				    		isPlay = false;
				    	}
			    	}else {
				    	try {
				    		AudioDownloadHandler.saveAudio(mAudioUploadObject,new AudioDownloadHandler.OnAudioDownloadListener() {
								@Override
								public void onSuccess(String path) {
									// isPlay is false if the user tapped again before the download
									// finished, so the result is dropped.
									if (!isPlay) return;
									try {
										AudioPlayer.getMedia().setDataSource(path);
										AudioPlayer.getMedia().prepare();
										startAudio();
									} catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
										e.printStackTrace();
										AudioAnimationConfig.getinstance().stopAudioAnim();
										isPlay = false;
									}
									
								}
								
								@Override
								public void onFailure(String path, Throwable error) {
									if (!isPlay) return;
									try {
										AudioPlayer.getMedia().setDataSource(mAudioUploadObject.url);
										AudioPlayer.getMedia().prepare();
										startAudio();
									} catch (Exception e) {
										e.printStackTrace();
										AudioAnimationConfig.getinstance().stopAudioAnim();
										isPlay = false;
									}
								}
							});
				    	} catch (Exception e) {
				    		e.printStackTrace();
				    	}
			    	}	
			    	
				}else {
					 AudioAnimationConfig.getinstance().stopAudioAnim();
					 AudioPlayer.mediaOnstop();
					 isPlay = false;
				}

			}

			private void startAudio() {
				AudioPlayer.getMedia().start();
				
				// The listener is set after start on the player getMedia returns, replacing any
				// listener set there before; on completion it stops the player and animation,
				// clears isPlay and calls onPlayerStop.
				AudioPlayer.getMedia().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
						try {
		    				AudioPlayer.mediaOnstop();
		    				AudioAnimationConfig.getinstance().stopAudioAnim();
		    				isPlay = false;
						} catch (Exception e) {
							e.printStackTrace();
						}
						 if(mOnPlayingListener != null) {
	    						mOnPlayingListener.onPlayerStop();
	    					}
					}
				});
			}
	    	
}
