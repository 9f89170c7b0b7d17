/*
 * Sets up process-wide services when the app starts. onCreate stores this instance in a static
 * field for getInstance and applies the debug setting. It then registers an activity lifecycle
 * listener, configures the shared HttpManager with a base URL, OkHttp interceptors and a Retrofit
 * converter, and finally fetches the AudioManager. The audio helpers below switch output through
 * that AudioManager, so they depend on onCreate having run.
 */
package com.selroro.commonweal.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.selroro.commonweal.network.interceptor.CommonInterceptor;
import com.selroro.framework.monitor.ActivityLifecycleListener;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.OtherInterceptor;
import com.selroro.framework.network.OtherRetrofitFactor;
import com.selroro.framework.network.converter.ResponseConverterFactory;
import com.selroro.framework.network.interceptor.InterceptorManager;
import com.selroro.framework.tools.DebugTools;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * <p>文件描述：应用程序<p>
 */

public class BaseApplication extends Application {
    private final static String HTTP_URL = "https://api.example/";
    public AudioManager audioManager;

    /**
     * Set in onCreate, so getInstance returns null to any code running before that point.
     */
    private static BaseApplication application;

    public static BaseApplication getInstance() {
        return application;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext precedes onCreate, so classes in secondary dex files can be loaded
        // before any setup code touches them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come before initHttpClient, whose cache interceptor is handed this static field;
        // reordering would pass null.
        application = this;

        setDebugParam();

        initSystem();

        initHttpClient();

        initAudioManage();

    }

    /***************************************************************************
     * 功能描述：初始化HttpClient
     **************************************************************************/
    private void initHttpClient() {
        // The commonweal.server system property replaces HTTP_URL as the base URL when it is set.
        HttpManager.getInstance().init(System.getProperty("commonweal.server", HTTP_URL), new OtherInterceptor() {
            @Override
            public void interceptor(OkHttpClient.Builder builder) {
                // OkHttp runs application interceptors in the order they are added, so this one
                // sees each request first and each response last.
                builder.addInterceptor(InterceptorManager.createdLoggingInterceptor()); // 添加日志拦截器
                builder.addInterceptor(InterceptorManager.createdCacheInterceptor(application)); // 添加缓存拦截器
                builder.addInterceptor(InterceptorManager.createdHeaderInterceptor()); // 添加请求头拦截器
                builder.addInterceptor(new CommonInterceptor()); // 添加公共拦截器
            }
        }, new OtherRetrofitFactor() {
            @Override
            public void retrofitFactor(Retrofit.Builder builder) {
                builder.addConverterFactory(ResponseConverterFactory.create());
            }
        });
    }

    /***************************************************************************
     * 功能描述：初始化系统参数
     **************************************************************************/
    private void initSystem() {
        registerActivityLifecycleCallbacks(activityLifecycleListener);
    }

    /**
     * Built by the field initializer during construction, so it is non-null by the time initSystem
     * registers it.
     */
    private ActivityLifecycleListener activityLifecycleListener = new ActivityLifecycleListener() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            super.onActivityCreated(activity, savedInstanceState);

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);
        }
    };
    /***************************************************************************
     * 功能描述：设置调试参数
     **************************************************************************/
    private void setDebugParam() {
        DebugTools.init(true);
    }

    private void initAudioManage() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    /**
     * Turns the speakerphone on and resets the mode to MODE_NORMAL; this throws
     * NullPointerException if called before onCreate has set audioManager.
     */
    public void changeToSpeaker() {
        getAudioManager().setSpeakerphoneOn(true);

        getAudioManager().setMode(AudioManager.MODE_NORMAL);

    }

    public void changeToHeadset() {
        // Only switches the speakerphone off and leaves the current audio mode unchanged.
        getAudioManager().setSpeakerphoneOn(false);
    }

    public void changeToReceiver() {
        getAudioManager().setSpeakerphoneOn(false);

        // MODE_IN_COMMUNICATION exists from API level 11, so older devices fall back to
        // MODE_IN_CALL.
        if (Build.VERSION.SDK_INT >= 11) {
            getAudioManager().setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            getAudioManager().setMode(AudioManager.MODE_IN_CALL);
        }
    }
}
