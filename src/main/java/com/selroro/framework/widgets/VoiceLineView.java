package com.selroro.framework.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * 录音音量波形：每次 setVolume 收到的分贝值画成一根竖线，新值从右侧进入，旧值向左移出。
 * The recording buttons pass 20*log10(amplitude/100): about 0..50 for speech, negative or
 * Integer.MIN_VALUE for silence, which draws as the flat minimum.
 */
public class VoiceLineView extends View {
    /** The level that fills the whole height. */
    private static final int MAX_VOLUME = 50;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LinkedList<Integer> volumes = new LinkedList<>();
    private final float lineSpace;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        lineSpace = 4 * density;
        linePaint.setColor(0xfff5a623);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Adds the newest level and redraws. Levels that no longer fit the width are dropped.
     */
    public void setVolume(int volume) {
        volumes.addLast(Math.max(0, Math.min(MAX_VOLUME, volume)));
        int max = Math.max(1, (int) (getWidth() / lineSpace));
        while (volumes.size() > max) {
            volumes.removeFirst();
        }
        invalidate();
    }

    /**
     * Clears the drawn levels, for a new recording.
     */
    public void delVoice() {
        volumes.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float minHalf = linePaint.getStrokeWidth() / 2;
        float x = getWidth() - lineSpace / 2;
        for (int i = volumes.size() - 1; i >= 0; i--) {
            float half = Math.max(minHalf, centerY * volumes.get(i) / MAX_VOLUME);
            canvas.drawLine(x, centerY - half, x, centerY + half, linePaint);
            x -= lineSpace;
        }
    }
}
