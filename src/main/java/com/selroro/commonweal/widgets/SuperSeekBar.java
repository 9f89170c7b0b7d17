/*
 * Horizontal seek bar drawn by hand: a base line, a coloured progress line, optional marker dots
 * at given progress values and a bitmap thumb hanging below the line. Progress maps linearly to an
 * x position lying between half a thumb width from each edge, and touch x maps back the same way.
 * A drag must start inside the thumb's hit rectangle. A move is taken only after the finger has
 * travelled at least one progress unit, and each accepted move redraws the bar and reports to the
 * listener. The hit rectangle is rebuilt on release, in setProgress, on size change and in
 * initValue, but not during a drag.
 */
package com.selroro.commonweal.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selroro.commonweal.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Android 自定义进度条控件
 * note:可以设置为拖动值点
 */

public class SuperSeekBar extends View {

    //默认底色
    private int baseBackgroundColor=0xffeaeaea;
    //默认值显示的底色
    private int progressBackgroundColor=0xffffca00;
    //进度拖动点值对应点的颜色
    private int dotValueColor=0xffff5555;

    private Paint baseLinePaint,progressLinePaint,dotValuePaint,seekPaint;
    /**
     * width is 0 until the first layout. After that it is refreshed in onSizeChanged and in
     * onDraw.
     */
    private int width,height;
    //默认进度设置为0
    private int progress=0;
    //默认最大进度为100
    private int maxProgress=100;
    //默认的滑块图片
    private int seekRes= R.mipmap.super_seek_icon;
    private Bitmap seekBitmap;
    /**
     * Vertical centre of the line. It is also the top of the thumb bitmap and of the hit box.
     */
    private float lineY;
    /**
     * Half the thumb width. The track runs from startX to width - startX, so the thumb's centre
     * can reach both ends without being clipped.
     */
    private float startX;
    private float oldX;
    //单位步长
    private float unitLength=0;
    //默认线条高度。单位：像素值
    private int lineHeight=6;

    private RectF seekArea;
    private boolean isSeek;
    //进度值数组，每个元素以半径的实心圆表示
    private ArrayList<Integer> valueProgress;
    //将直线与进度对应的大小（线的高度的倍数）。例如：直线高度为2，那么valueRatioByLine=4时，实心圆的半径为4*2/2=4
    private float valueRatioByLine=4f;


    public SuperSeekBar(Context context) {
        super(context);
        initValue();
    }

    public SuperSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initValue();
    }

    public SuperSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initValue();
    }

    public void setSeekListener(SuperSeekBarListener seekListener){
        this.seekBarListener=seekListener;
    }

    private void initValue(){
        // With the defaults this is (int)((4*6 - 6)/2) + 6/2 = 9 + 3 = 12. Dots of radius 4*6/2 =
        // 12 centred at y 12 therefore just touch the top edge.
        lineY= (int) ((valueRatioByLine*lineHeight-lineHeight)/2)+lineHeight/2;

        seekArea=new RectF();

        // The bitmap is decoded again each time initValue runs, including from setMaxProgress.
        seekBitmap= BitmapFactory.decodeResource(getResources(),seekRes);
        startX=seekBitmap.getWidth()/2f;

        // seekArea must exist before this call. It uses width, which is 0 until the first layout.
        computeProgressSeekArea(progress);

        baseLinePaint=new Paint();
        baseLinePaint.setColor(baseBackgroundColor);
        baseLinePaint.setStrokeWidth(lineHeight);
        baseLinePaint.setAntiAlias(true);

        progressLinePaint=new Paint();
        progressLinePaint.setColor(progressBackgroundColor);
        progressLinePaint.setStrokeWidth(lineHeight);
        progressLinePaint.setAntiAlias(true);

        dotValuePaint=new Paint();
        dotValuePaint.setColor(dotValueColor);
        dotValuePaint.setAntiAlias(true);

        seekPaint=new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        width=getWidth();
        height=getHeight();
        // Size is also read in onSizeChanged, so the hit box is rebuilt once the width is known.
        unitLength=computeUnitX();

        drawBaseLine(canvas);
        drawProgressLine(canvas);
        drawBaseValue(canvas);
        drawSeek(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width=w;
        computeProgressSeekArea(progress);
    }

    private void drawSeek(Canvas canvas){
        canvas.drawBitmap(seekBitmap,computeProgressToPosition(progress)-startX,lineY,seekPaint);
    }

    //绘制基准值实心点
    private void drawBaseValue(Canvas canvas){
        if(valueProgress==null){
            return;
        }

        for(Integer value:valueProgress){
            canvas.drawCircle(computeProgressToPosition(value),lineY, (valueRatioByLine*lineHeight)/2,dotValuePaint);
        }
    }

    //绘制底部直线
    private void drawBaseLine(Canvas canvas){
        canvas.drawLine(startX,lineY,width-startX,lineY,baseLinePaint);
    }

    //绘制进度直线
    private void drawProgressLine(Canvas canvas){
        canvas.drawLine(startX,lineY,computeProgressToPosition(progress),lineY,progressLinePaint);
    }

    private float computeProgressToPosition(int progress){
        if(progress<=0){
            return startX;
        }
        if(progress>=maxProgress){
            return width-startX;
        }

        // Example: width 500 and thumb width 40 give startX 20 and a track of 460, so progress 50
        // of 100 sits at 460*50/100 + 20 = 250.
        return (width-2*startX)*progress/maxProgress+startX;
    }

    private float computeUnitX(){
        return (width-2*startX)/(float)maxProgress;
    }

    private int computePositionToProgress(float x){
        if(x<=startX){
            return 0;
        }
        if(x>=width-startX){
            return maxProgress;
        }
        // This is the inverse of computeProgressToPosition, truncated. With the same sizes, x 251
        // gives (231/460)*100 = 50.2, which becomes progress 50.
        return (int) ((x-startX)/(width-2*startX)*maxProgress);
    }

    //计算滑块可以移动的区域
    private void computeProgressSeekArea(int progress){
        // The box is one thumb width wide, centred on the progress x, and runs down from lineY by
        // the bitmap height. It is the same box that drawSeek paints.
        seekArea.left =computeProgressToPosition(progress)-seekBitmap.getWidth()/2;
        seekArea.top =lineY;
        seekArea.right =computeProgressToPosition(progress)+seekBitmap.getWidth()/2;
        seekArea.bottom =seekBitmap.getHeight()+lineY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            //滑块区域可响应
            case MotionEvent.ACTION_DOWN:
                // A touch that starts outside the thumb does not drag, but the method still
                // returns true, so the view keeps receiving the rest of the gesture.
                if(seekArea.contains(event.getX(),event.getY())){
                    isSeek=true;
                    oldX=event.getX();

                    if(seekBarListener!=null){
                        seekBarListener.onStartSeek();
                    }
                }
                else{
                    isSeek=false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The box is rebuilt here because moves change progress without updating it.
                // onStopSeek is sent on every release, including touches that never started a
                // drag.
                computeProgressSeekArea(progress);
                isSeek=false;

                if(seekBarListener!=null){
                    seekBarListener.onStopSeek(progress);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with unitLength 4.6, a finger moving from 250 to 253 is ignored. At 255
                // progress updates and oldX becomes 255.
                if(isSeek&&Math.abs(event.getX()-oldX)>=unitLength){
                    oldX=event.getX();
                    progress=computePositionToProgress(event.getX());

                    if(seekBarListener!=null){
                        seekBarListener.onSlipping(progress);
                    }
                    invalidate();
                }
                break;
        }
        return true;
    }

    //设置当前进度
    public void setProgress(int progress){
        // The value is not clamped. Values outside 0..maxProgress are drawn at the nearest end.
        this.progress=progress;
        computeProgressSeekArea(progress);
        invalidate();
    }

    //设置最大进度值
    public void setMaxProgress(int maxProgress){
        this.maxProgress=maxProgress;
        // Re-runs the whole setup so the hit box is rebuilt against the new maximum. The paints
        // and the thumb bitmap are recreated as well.
        initValue();
        invalidate();
    }

    public void setValueProgress(List<Integer> values){
        // An ArrayList is kept by reference, so later edits show on the next redraw; other lists
        // are copied.
        valueProgress=(values==null||values instanceof ArrayList) ? (ArrayList<Integer>) values : new ArrayList<Integer>(values);
        invalidate();
    }

    /**
     * 自定义进度条监听
     */
    public interface SuperSeekBarListener{
        /**
         * 开始拖动
         */
        void onStartSeek();

        /**
         * 停止拖动
         * @param stopProgress 停止拖动位置的进度
         */
        void onStopSeek(int stopProgress);

        /**
         * 拖动中。每次前进一个步长就会调用一次
         * @param progress 拖动位置的进度
         */
        void onSlipping(int progress);
    }

    private SuperSeekBarListener seekBarListener;
}
