/*
 * Gets a voice clip for a PointVoiceData into the audio directory and reports the local path or a
 * failure through OnAudioDownloadListener. saveAudio reuses an existing .amr file named after
 * talkid and calls downloadFile only when it is missing. downloadFile builds a Retrofit client and
 * enqueues an asynchronous request through RequestAPI. Its callback picks the file extension from
 * the URL, streams the body to disk in 4096-byte chunks and notifies the listener.
 */
package com.selroro.commonweal.widgets.voice;

import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AudioDownloadHandler {

    public static void saveAudio(PointVoiceData data, final OnAudioDownloadListener listener) throws Exception {
        // Only the .amr name is checked, so a clip that was saved as .mp3 is never found here and
        // is downloaded again on every call.
        String path = FileUtils.getAudioPath() + data.talkid + ".amr";
        File file = new File(path);

        if (!file.exists()) {
            downloadFile(data.url.toString(), data.talkid, listener);
        } else if (listener != null) {
            listener.onSuccess(FileUtils.getAudioPath() + data.talkid + ".amr");
        }
    }
    
    public static void downloadFile(final String fileUrl , final String audioId,final OnAudioDownloadListener listener) throws Exception{
        // A new client is built for every download; the base URL comes from the commonweal.server
        // system property or the fallback, and Retrofit rejects a base URL that does not end in
        // '/'.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(System.getProperty("commonweal.server", "http://img.example/")).build();
        RequestAPI api = retrofit.create(RequestAPI.class);
        Call<ResponseBody> downloadCall = api.downloadFileForUrl(fileUrl);
        downloadCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String path = null;
                    
                    // The match is a plain substring test and .amr is tested first, so a URL
                    // containing both, such as "a.amr?x.mp3", is saved as .amr.
                    if(fileUrl.contains(".amr")){
                        path = FileUtils.getAudioPath() + audioId + ".amr";
                    }else if(fileUrl.contains(".mp3")){
                        path = FileUtils.getAudioPath() + audioId + ".mp3";
                    }
                    
                    // An unrecognised extension closes the body to release the connection and
                    // reports UNKNOWN FORMAT without writing anything.
                    if (path == null) {
                        response.body().close();
                        if (listener != null) {
                            listener.onFailure(fileUrl, new Throwable("UNKNOWN FORMAT"));
                        }
                        return;
                    }
                    File file = new File(path);
                    InputStream is = null;
                    byte[] buf = new byte[4096];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        response.body().contentLength();
                        is = response.body().byteStream();
                        fos = new FileOutputStream(file);
                        // Each pass writes only len bytes, so a short final read does not append
                        // leftover bytes from the previous chunk.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        // 下载完成
                        if (listener != null) {
                            listener.onSuccess(path);
                        }
                    } catch (IOException e) {
                        // Deleting the partial file stops a later saveAudio from treating a
                        // truncated .amr as already cached.
                        file.delete();
                        if (listener != null) {
                            listener.onFailure(fileUrl, new Throwable("I.O ERROR"));
                        }
                    } finally {
                        try {
                            if (is != null)
                                is.close();
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                            if (listener != null) {
                                listener.onFailure(fileUrl, new Throwable("I.O ERROR"));
                            }
                        }
                    }
                } else {
                    // A non-2xx reply closes the error body and reports its status, for example
                    // "HTTP ERROR 404".
                    if (response.errorBody() != null) {
                        response.errorBody().close();
                    }
                    if (listener != null) {
                        listener.onFailure(fileUrl, new Throwable("HTTP ERROR " + response.code()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors and cancellation pass the original Throwable through unchanged.
                if (listener != null) {
                    listener.onFailure(fileUrl, t);
                }
            }
        });
        
    }
    

    /**
     * onSuccess receives the local file path; onFailure receives the remote URL and the cause.
     */
    public interface OnAudioDownloadListener {

        void onSuccess(String path);

        void onFailure(String url, Throwable e);
    }
}
