/*
 * Holds one correction page for a picture: it inflates its own layout, binds the drawing canvas,
 * image view and audio-tag layout with ButterKnife, and reports to the CorrectingMvpActivity
 * passed in. The picture is loaded into the canvas only on the first pen or voice request, scaled
 * to fit the screen, and tool calls from the activity switch the canvas between drawing, moving
 * and shape modes. Strokes on the canvas and voice tags added through addVoicePoint set two
 * pending flags, which isCorrect combines. startUpload sends whatever is pending: the canvas save
 * callback writes the drawing back at the picture's original size and uploads it, and each unsent
 * voice goes up with its tag location. Server replies then update the flags.
 */
package com.selroro.commonweal.ui.correct;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.CorrectElementStatus;
import com.selroro.commonweal.bean.TalkInfo;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.ImageUtil;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.commonweal.widgets.tagview.AudioTagLayout;
import com.selroro.commonweal.widgets.tagview.AudioTagView;
import com.selroro.commonweal.widgets.voice.AudioPlayer;
import com.selroro.commonweal.widgets.voice.PointVoiceData;
import com.selroro.framework.images.ImageUtils;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.tools.AppUtils;
import com.selroro.framework.widgets.graffiti.DrawStateListener;
import com.selroro.framework.widgets.graffiti.SuperDrawView;
import com.selroro.framework.widgets.photoview.ScaleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * This is a plain object rather than a platform Fragment; it owns its inflated root view, which
 * callers fetch through getRootView.
 */
public class CorrectingContentFragment {
    @BindView(R.id.show_image_view)
    ScaleImageView showImageImv;

    @BindView(R.id.audio_layout_view)
    ImageView audioTagImv;

    @BindView(R.id.correct_audio_tag_layout)
    AudioTagLayout audioTagLayout;

    @BindView(R.id.correcting_canvas_sdv)
    SuperDrawView canvasDrawView;

    private CorrectingMvpActivity activity;
    /**
     * isPrepare is set once the canvas holds the picture and isStart once a load is under way;
     * both are cleared on failure so the next pen or voice request retries.
     */
    boolean isPrepare;
    boolean isStart;
    boolean isAutoStart;
    boolean isStartVoice;

    /**
     * Size of the picture as fitted on screen; the raw fields keep the downloaded size, which is
     * used to scale the saved drawing back.
     */
    private int bitmapWidth;
    private int bitmapHeight;
    private int bitmapRawWidth;
    private int bitmapRawHeight;
    private View rootView;

    String imageUrl;
    private String picId;

    private File correctFile;

    /**
     * Voice data added on this page; each PointVoiceData carries its own uploadStatus.
     */
    private CorrectElementStatus.AudioStatus audioStatus=new CorrectElementStatus.AudioStatus();

    /**
     * isSubmitDraw follows the canvas undo stack and the image upload result, and isSubmitVoice
     * follows the tag count and the per-voice upload results.
     */
    boolean isSubmitDraw;
    boolean isSubmitVoice;

    int menuPosition=0;

    public CorrectingContentFragment(CorrectingMvpActivity activity, String picId, String imageUrl) {
        this.activity = activity;
        this.picId = picId;
        this.imageUrl = imageUrl;
        // ButterKnife can only bind once the root view is inflated, and initViewData uses the
        // bound views, which is why these three steps run in this order.
        rootView = setContentLayout();
        ButterKnife.bind(this, rootView);
        initViewData();
    }

    public CorrectingMvpActivity getActivity() {
        return activity;
    }

    public CorrectingMvpActivity getContext() {
        return activity;
    }

    protected View setContentLayout() {
        // Inflated with no parent, so the caller must attach the view returned by getRootView.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_correcting_content_layout, null);
    }

    /**
     * Last chosen shape, reapplied when the canvas starts, because a tool may be picked before the
     * picture has loaded.
     */
    SuperDrawView.Shape shapeType;

    private void loadPenView() {
        // At most one download runs at a time, and none runs again after a success.
        if (isPrepare || isStart) return;
        isStart = true;
        ImageUtils.loadImages(getContext(), imageUrl, new ImageUtils.RequestBitmapResult() {
            @Override
            public void onBitmapSuccess(Bitmap bitmap) {

                bitmapRawWidth = bitmap.getWidth();
                bitmapRawHeight = bitmap.getHeight();
                // Fit to screen width when the picture is relatively wider than the drawing area, otherwise fit to its height
                if ((float) bitmapRawWidth / bitmapRawHeight >= (AppUtils.ScreenUtil.getScreenWidth(getContext())/((AppUtils.ScreenUtil.getScreenHeight(getContext())*10)/13.5))) {
                    // For a 1080x1920 screen the drawing-area height is 1920*10/13.5 ≈ 1422 and
                    // the threshold is 1080/1422 ≈ 0.76, so a 1000x1000 picture (ratio 1.0)
                    // becomes 1080x1080.
                    bitmapWidth = AppUtils.ScreenUtil.getScreenWidth(getContext());
                    bitmapHeight = bitmapWidth * bitmapRawHeight / bitmapRawWidth;
                } else {
                    // A 600x1000 picture (ratio 0.6) on that screen takes this branch: its height
                    // is 1422 and its width is 1422*600/1000 = 853, with integer division dropping
                    // the fraction.
                    bitmapHeight = (int)(AppUtils.ScreenUtil.getScreenHeight(getContext())*10/13.5);
                    bitmapWidth = bitmapHeight * bitmapRawWidth / bitmapRawHeight;
                }

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bitmapWidth, bitmapHeight);
                // The tag overlay is sized to the scaled picture so that tags and strokes cover
                // the same area.
                audioTagImv.setLayoutParams(layoutParams);
                Bitmap zoomBitmap = ImageUtil.zoomImage(bitmap, bitmapWidth, bitmapHeight);
                canvasDrawView.setBitmap(zoomBitmap);
                canvasDrawView.start();
                if (shapeType != null) {
                    canvasDrawView.setShape(shapeType);
                }
                isPrepare = true;
                // The plain image view is hidden once the canvas shows the picture, and it is
                // shown again if the download fails.
                showImageImv.setVisibility(View.GONE);
            }

            @Override
            public void onBitmapFail(String msg) {
                isPrepare = false;
                isStart = false;
                showImageImv.setVisibility(View.VISIBLE);
            }
        });
    }

    public void startVoice() {
        loadPenView();
    }

    private void initViewData() {
        // The canvas starts in pen mode with picture moving on and a 3 dp stroke converted to
        // pixels.
        isSelectedMenuPen(true);
        canvasDrawView.setIsMovingPic(true);
        canvasDrawView.setPaintSize(AppUtils.ScreenUtil.dp2px(getContext(), 3));
        canvasDrawView.setDrawStateListener(new DrawStateListener() {
            @Override
            public void onReady() {
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSaved(Bitmap bitmap) {
                // The file name is the formatted current time followed by picId and .jpg.
                String fileName = AppUtils.TimeUtil.timeFormat(AppUtils.TimeUtil.currentTimeMS(), "yyyyMMddhhmmss") + picId +".jpg";
                if (bitmap != null) {
                    // The drawing is scaled back to the raw download size, so the uploaded file
                    // has the original picture's dimensions rather than the screen fit.
                    Bitmap saveBitmap = ImageUtil.zoomImage(bitmap, bitmapRawWidth, bitmapRawHeight);
                    String correctPath = "StealLearn" + File.separator + "correct" + File.separator;
                    String fileStr = AppUtils.FileUtils.getSDFolder(correctPath) + fileName;
                    correctFile = new File(fileStr);
                    try {
                        correctFile.createNewFile();
                        FileOutputStream out = new FileOutputStream(correctFile);
                        saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On a write error nothing is uploaded and isSubmitDraw stays set, so the
                        // next startUpload saves again.
                        return;
                    }
                    uploadImage(correctFile);
                }
            }

            @Override
            public void undo(int size) {
                // The undo stack size decides both whether there is drawing to submit and whether
                // the activity enables its undo control.
                if (size > 0) {
                    isSubmitDraw = true;
                    drawUnDo(true);
                } else {
                    isSubmitDraw = false;
                    drawUnDo(false);
                }
            }

            @Override
            public void forward(int size) {
                if (size > 0) {
                    drawForward(true);
                } else {
                    drawForward(false);
                }
            }
        });
        audioTagLayout.setOnAudioTagClickListener(new AudioTagLayout.OnAudioTagClickListener() {
            @Override
            public void onTagClick(AudioTagView audioTagView) {
                audioTagView.onTagClick();
            }
        });
    }

    private void isSelectedMenuPen(boolean isSelected) {
        // Selecting the pen opens touch on the canvas; deselecting it closes touch.
        canvasDrawView.closeTouch(!isSelected);
    }

    private void isSelectedMenuVoice(boolean isSelected) {
        audioTagLayout.setShouldTag(isSelected);
    }

    public void menuPosition(int position){
        this.menuPosition=position;
        // 0 selects the pen only, 1 loads the picture if needed and enables voice tagging, and 2
        // and 3 disable both; any other value only stores the position.
        switch (position){
            case 0:
                isSelectedMenuPen(true);
                isSelectedMenuVoice(false);
                break;
            case 1:
                startVoice();
                isSelectedMenuPen(false);
                isSelectedMenuVoice(true);
                break;
            case 2:
                isSelectedMenuPen(false);
                isSelectedMenuVoice(false);
                break;
            case 3:
                isSelectedMenuPen(false);
                isSelectedMenuVoice(false);
                break;
            default:

                break;
        }
    }
    public void startPen() {
        loadPenView();
    }
    public void drawUnDo(boolean isUnDo) {
        // Nothing is forwarded when no activity is attached.
        if(getActivity()!=null)
            getActivity().unDoEnable(isUnDo);
    }
    public void drawForward(boolean isForward){
        if(getActivity()!=null)
            getActivity().forwardEnable(isForward);
    }
    public void penToolPencil(boolean isPencil) {
        canvasDrawView.closeTouch(false);
        canvasDrawView.setShape(SuperDrawView.Shape.HAND_WRITE);
        // Passing true turns off picture moving so that touches draw the shape, while false keeps
        // panning with the shape still selected; the other two pen tools follow the same rule.
        canvasDrawView.setIsMovingPic(!isPencil);
        shapeType = SuperDrawView.Shape.HAND_WRITE;
    }

    public void penToolArrow(boolean isArrow) {
        canvasDrawView.closeTouch(false);
        canvasDrawView.setShape(SuperDrawView.Shape.ARROW);
        canvasDrawView.setIsMovingPic(!isArrow);
        shapeType = SuperDrawView.Shape.ARROW;
    }

    public void penToolCircle(boolean isCircle) {
        canvasDrawView.closeTouch(false);
        canvasDrawView.setShape(SuperDrawView.Shape.HOLLOW_CIRCLE);
        canvasDrawView.setIsMovingPic(!isCircle);
        shapeType = SuperDrawView.Shape.HOLLOW_CIRCLE;
    }

    public void unDo() {
        canvasDrawView.undo();
    }

    public void forward() {
        canvasDrawView.forward();
    }

    public void addVoicePoint(PointVoiceData voiceData) {
        // Adds a tag view to the layout, and the layout's current tag point is then recorded as
        // this voice's location.
        AudioTagView audioTagView = (AudioTagView) audioTagLayout.addItem();
        audioTagView.setOnTagDeleteListener(new AudioTagView.OnTagDeleteListener() {
            @Override
            public void OnTagDelete(AudioTagView view) {
                // Deleting a tag stops playback and drops its data, looked up by the view's tag
                // object, before removing the view.
                AudioPlayer.mediaOnstop();
                audioStatus.audios.remove(view.getTag());
                audioStatus.audioResults.remove(view.getTag());
                audioTagLayout.removeView(view);
                // One remaining child counts as no voice left to submit.
                if (audioTagLayout.getChildCount() == 1) {
                    isSubmitVoice = false;
                } else {
                    isSubmitVoice = true;
                }
            }
        });
        PointVoiceData.Location location=new PointVoiceData.Location();
        // The tag point and the layout's measured size are stored as strings, and uploadVoice
        // serializes this location to JSON.
        location.tagx=(""+audioTagLayout.getTagx());
        location.tagy=(""+audioTagLayout.getTagy());
        location.totalh = (""+audioTagLayout.getMeasuredHeight());
        location.totalw = (""+audioTagLayout.getMeasuredWidth());
        voiceData.location=location;
        audioStatus.audios.add(voiceData);
        audioTagView.setAudioUploadObject(voiceData);
        if (audioTagLayout.getChildCount() == 0) {
            isSubmitVoice = false;
        } else {
            isSubmitVoice = true;
        }
    }

    public boolean isCorrect(){
        return isSubmitDraw|| isSubmitVoice;
    }
    public void startUpload(){
        // This call only starts the canvas save; the image upload happens later in onSaved.
        if(isSubmitDraw)
            canvasDrawView.save();
        if(isSubmitVoice){
            for(int i=0;i<audioStatus.audios.size();i++){
                // Voices with status -1 or 0 are sent, while status 1 marks a request in flight
                // and 2 a finished one, so neither of those is sent twice.
                if(audioStatus.audios.get(i).uploadStatus==-1||audioStatus.audios.get(i).uploadStatus==0)
                    uploadVoice(audioStatus.audios.get(i));
            }
        }
    }

    private void uploadImage(File file) {
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        params.put("user_type", convertToRequestBody("" + UserInfoManager.getUserInfo().getUser_type()));
        params.put("picid", convertToRequestBody(picId));
        MultipartBody.Part part = imageFilesToMultipartBodyParts(file);
        // User type 3 posts to the teacher endpoint, and every other type posts to schoolteacher.
        String method=3==UserInfoManager.getUserInfo().getUser_type()? "teacher" :"schoolteacher";
        HttpAppendUtils.appendParam(HttpManager.getInstance().getRequest(RequestAPI.class).
                teacherCorrectPicUpload(method, params, part), new HttpResultSubscriber() {
            @Override
            public void onSuccess(Object o) {
                Log.e("pic","success");
                // Success clears the flag; failure leaves it set so that a later startUpload
                // retries the drawing.
                isSubmitDraw=false;
            }

            @Override
            public void _onError(int httpCode, String msg) {
                Log.e("pic","fail");
                isSubmitDraw=true;

            }
        });
    }


    private void uploadVoice(final PointVoiceData voiceData) {
        // The voice is marked as in flight before the request, so a repeated startUpload skips it.
        voiceData.uploadStatus=1;
        File file = voiceData.audioFile;
        String duration = voiceData.duration;
        String location = new Gson().toJson(voiceData.location);
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        params.put("user_type", convertToRequestBody("" + UserInfoManager.getUserInfo().getUser_type()));
        params.put("picid", convertToRequestBody(picId));
        params.put("duration", convertToRequestBody(duration));
        params.put("location", convertToRequestBody(location));
        MultipartBody.Part part = voiceFilesToMultipartBodyParts(file);
        String method=3==UserInfoManager.getUserInfo().getUser_type()? "teacher" :"schoolteacher";

        HttpAppendUtils.appendParam(HttpManager.getInstance().getRequest(RequestAPI.class).
                teacherCorrectVoiceUpload(method, params, part), new HttpResultSubscriber<TalkInfo>() {
            @Override
            public void onSuccess(TalkInfo o) {
                Log.e("voice","success");
                voiceData.uploadStatus=2;
                // Recomputed after every response, so the flag clears only when every voice has
                // reached status 2.
                isSubmitVoice=voiceUploadResult();

            }

            @Override
            public void _onError(int httpCode, String msg) {
                Log.e("voice","fail");
                voiceData.uploadStatus=-1;
                isSubmitVoice=voiceUploadResult();
            }
        });
    }

    /**
     * Returns true while any voice is not at status 2; an empty list gives false.
     */
    public boolean voiceUploadResult(){
        for(int i=0;i<audioStatus.audios.size();i++){
            if(audioStatus.audios.get(i).uploadStatus!=2)
                return true;
        }
        return false;
    }
    private RequestBody convertToRequestBody(String s) {
        // Plain-text parts carry the form fields; the file parts built below use the field names
        // img_file and talk_file.
        return RequestBody.create(MediaType.parse("text/plain"), s);
    }

    private MultipartBody.Part imageFilesToMultipartBodyParts(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        return MultipartBody.Part.createFormData("img_file", file.getName(), requestBody);
    }

    private MultipartBody.Part voiceFilesToMultipartBodyParts(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("audio/amr"), file);
        return MultipartBody.Part.createFormData("talk_file", file.getName(), requestBody);
    }

    public View getRootView() {
        return rootView;
    }

    public ScaleImageView getShowImageView() {
        return showImageImv;
    }
    public String getImageUrl(){
        return imageUrl;
    }
}
