/*
 * Static helpers wrapping Glide requests into an ImageView or a callback. Where a caller passes -1
 * for a drawable, the helpers substitute a randomly chosen default from MyPlaceDrawable. The
 * listener-based overloads load a Bitmap with the memory cache skipped and report the outcome
 * through RequestBitmapResult.
 */
package com.selroro.framework.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

/**
 * @title: ImageUtils
 * @description:网络请求图片加载工具类
 */

public class ImageUtils {

    /**
     * 网络请求图片加载
     *
     * @param context
     * @param url
     * @param mImageView 加载的View
     */
    public static void loadImages(Context context, String url, ImageView mImageView) {
        // -1 selects the random default error image; this path sets no placeholder.
        loadImages(context, url, mImageView, -1);
    }

    public static void loadImages(Context context, String url, ImageView mImageView, int loadingImageRes, int errorImageRes) {
        // Each -1 is replaced independently, and each getDefaultDrawableId call draws again, so
        // placeholder and error image may differ.
        Glide.with(context)
                .load(url)
                .placeholder(loadingImageRes == -1 ? MyPlaceDrawable.getinstens().getDefaultDrawableId() : loadingImageRes)
                .error(errorImageRes == -1 ? MyPlaceDrawable.getinstens().getDefaultDrawableId() : errorImageRes)
                .into(mImageView);
    }

    public static void loadImages(Context context, String url, ImageView mImageView, int errorImageRes) {
        // Only an error image is set; there is no placeholder on either branch.
        if (errorImageRes == -1)
            Glide.with(context)
                    .load(url)
                    .error(MyPlaceDrawable.getinstens().getDefaultDrawableId())
                    .into(mImageView);
        else Glide.with(context)
                .load(url)
                .error(errorImageRes)
                .into(mImageView);
    }

    public static void loadImages(Context context, String url, String smallUrl, ImageView mImageView) {

        // The smallUrl request is displayed until the full image arrives; no placeholder or error
        // image is set.
        DrawableTypeRequest<String> thumb = Glide.with(context).load(smallUrl);
        Glide.with(context).load(url).thumbnail(thumb).into(mImageView);


    }

    /**
     * 图片圆形加载
     *
     * @param context
     * @param url
     * @param mimage
     */
    public static void loadImagesCircle(Context context, String url, ImageView mimage) {
        // Crops to a circle through GlideCircleTransform, with random default placeholder and
        // error images.
        Glide.with(context).load(url).placeholder(MyPlaceDrawable.getinstens().getDefaultDrawableId()).error(MyPlaceDrawable.getinstens().getDefaultDrawableId()).transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).into(mimage);
    }

    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {
        // Only the disk cache is cleared; Glide expects this call on a background thread.
        Glide.get(context).clearDiskCache();
    }


    /**
     * 加载图片 同时监听是否加载成功
     */
    public static void loadImages(final Context context, String url, RequestBitmapResult bitmapResult) {
        // A null view routes to the SimpleTarget branch, so the result arrives only through the
        // callback.
        loadImages(context, url, null, bitmapResult);
    }

    public static void loadImages(final Context context, String url, final ImageView imageView, final ImageUtils.RequestBitmapResult bitmapResult) {
        if (imageView != null) {
            // The listener returns false in both methods, so Glide still completes its normal
            // handling and puts the bitmap or error state into the view. A null exception is
            // reported with a fixed fallback message.
            Glide.with(context).load(url).asBitmap().skipMemoryCache(true).listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    if (e != null) {
                        bitmapResult.onBitmapFail(e.getMessage());
                    } else {
                        bitmapResult.onBitmapFail("批改图片加载失败");
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    bitmapResult.onBitmapSuccess(resource);
                    return false;
                }
            }).into(imageView);
        } else {
            // Same listener as the view branch; the callback is the only way the bitmap is
            // delivered.
            Glide.with(context).load(url).asBitmap().skipMemoryCache(true).listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    if (e != null) {
                        bitmapResult.onBitmapFail(e.getMessage());
                    } else {
                        bitmapResult.onBitmapFail("批改图片加载失败");
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    bitmapResult.onBitmapSuccess(resource);
                    return false;
                }
            }).into(new SimpleTarget<Bitmap>() {
                // Intentionally empty: the bitmap was already handed to onBitmapSuccess by the
                // listener.
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                }
            });
        }
    }


    /**
     * Receives either the loaded bitmap or a failure message.
     */
    public interface RequestBitmapResult {
        void onBitmapSuccess(Bitmap resourceBitmap);

        void onBitmapFail(String msg);
    }
}
