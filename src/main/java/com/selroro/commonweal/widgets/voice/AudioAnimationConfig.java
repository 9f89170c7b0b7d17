/*
 * Tracks the current AnimationDrawable, plus an optional container view and image view, in static
 * fields, so each start first stops and restores whatever the previous start registered. Starting
 * shows the container and sets the image to R.drawable.tag_off. Stopping rewinds the animation,
 * hides the container and restarts the audio_dot_anim drawable on the image. getinstance lazily
 * creates one shared instance, though all state is static.
 */
package com.selroro.commonweal.widgets.voice;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selroro.commonweal.R;

public class AudioAnimationConfig {

    private static AnimationDrawable mAnimationDrawable;
    private static ViewGroup mViewGroup;
    private static ImageView mImageView;
    private static AudioAnimationConfig mAnimationConfig;

    public static AudioAnimationConfig getinstance() {
        if (mAnimationConfig == null) {
            mAnimationConfig = new AudioAnimationConfig();
        }
        return mAnimationConfig;
    }

    public AnimationDrawable startAudioAnim(AnimationDrawable animationDrawable){
        // The one-argument variant leaves mViewGroup and mImageView as they were, so a later stop
        // still hides and resets views registered by an earlier three-argument call.
        stopAudioAnim();
        mAnimationDrawable = animationDrawable;
        if (mAnimationDrawable != null) {
            mAnimationDrawable.start();
        }
        return mAnimationDrawable;
    }
    
    public AnimationDrawable startAudioAnim(AnimationDrawable animationDrawable,ViewGroup viewGroup , ImageView imageView) {
        stopAudioAnim();
        mAnimationDrawable = animationDrawable;
        mViewGroup = viewGroup;
        mImageView = imageView;

        if (mAnimationDrawable != null) {
            mAnimationDrawable.start();
        }
        if(mViewGroup != null){
            mViewGroup.setVisibility(View.VISIBLE);
        }
        if(mImageView != null){
            mImageView.setImageResource(R.drawable.tag_off);
        }
        return mAnimationDrawable;
    }


    public AnimationDrawable stopAudioAnim(){
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            // Rewinding to frame 0 keeps a stopped indicator from staying on whatever frame it
            // reached.
            mAnimationDrawable.selectDrawable(0);
        }
        if(mViewGroup != null){
            mViewGroup.setVisibility(View.INVISIBLE);
        }
        if(mImageView != null){
            // The cast below requires audio_dot_anim to inflate as an AnimationDrawable; any other
            // drawable type throws ClassCastException.
            mImageView.setImageResource(R.drawable.audio_dot_anim);
            ((AnimationDrawable)mImageView.getDrawable()).start();
        }
        return mAnimationDrawable;
    }
}
