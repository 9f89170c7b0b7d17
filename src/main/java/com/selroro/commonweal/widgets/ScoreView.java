/*
 * Score picker with minus and plus buttons around a number, kept within 0..100 and reported to a
 * listener after each change. The score is held as a string and parsed on every step, so any value
 * set through setText needs to be an integer before the buttons are used. A tap steps by one. A
 * long press starts a loop through the handler that steps every 100 ms until the finger lifts or a
 * bound is reached. The view stays hidden until setText receives a non-empty value.
 */
package com.selroro.commonweal.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selroro.commonweal.R;

public class ScoreView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    private TextView tv_score;
    private ImageView leftImv;
    private ImageView rightImv;
    /**
     * These bounds are inclusive, and both taps and the long-press loop respect them.
     */
    int maxValue = 100;
    int minValue = 0;
    private String score = "0";
    private View leftView;
    private View rightView;
    /**
     * Set from a long press until the finger lifts or the touch is cancelled. The loop checks it
     * before scheduling the next step.
     */
    private boolean isLongClick = false;
    private Context context;

    private ResultListener resultListener;

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public ScoreView(Context context) {
        super(context);
        this.context = context;
        ScoreView();
    }

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ScoreView();
    }


    private void ScoreView() {
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_score_view, this);
        tv_score = (TextView) rootView.findViewById(R.id.tv_score);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/MYB-Number-Hand-Normal.otf");
        tv_score.setTypeface(typeface);
        // The view starts hidden. setText shows it for a non-empty score and hides it again for an
        // empty one.
        setVisibility(View.GONE);
        leftImv = (ImageView) rootView.findViewById(R.id.iv_jianfen);
        rightImv = (ImageView) rootView.findViewById(R.id.iv_jiafen);
        leftView = rootView.findViewById(R.id.left_view);
        rightView = rootView.findViewById(R.id.right_view);
        rootView.findViewById(R.id.iv_jiafen).setOnClickListener(this);
        rootView.findViewById(R.id.iv_jiafen).setOnLongClickListener(this);
        rootView.findViewById(R.id.iv_jianfen).setOnClickListener(this);
        rootView.findViewById(R.id.iv_jianfen).setOnLongClickListener(this);
        // Returning false lets click and long click still fire. Release or cancel only clears
        // isLongClick, which ends the repeat loop.
        rootView.findViewById(R.id.iv_jiafen).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    isLongClick = false;
                }
                return false;
            }
        });

        rootView.findViewById(R.id.iv_jianfen).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    isLongClick = false;
                }
                return false;
            }
        });

    }

    /**
     * Stores and shows the value without checking it against the bounds or that it is a number.
     * Visibility follows whether the value is empty.
     */
    public void setText(String score) {
        this.score = score;
        tv_score.setText(score);
        if (TextUtils.isEmpty(score)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    public String getText() {
        return score;
    }


    @Override
    public void onClick(View view) {
        int mScore = 0;
        switch (view.getId()) {
            case R.id.iv_jiafen:
                // At the maximum the score is left unchanged, but setText and the listener still
                // run, so the listener receives the same value again.
                if (Integer.parseInt(score) < maxValue) {
                    mScore = Integer.parseInt(score) + 1;
                    score = "" + mScore;
                }

                setText(score);
                break;
            case R.id.iv_jianfen:
                if (Integer.parseInt(score) > minValue) {
                    mScore = Integer.parseInt(score) - 1;
                    score = "" + mScore;
                }
                setText(score);
                break;
            default:
                break;
        }

        if (resultListener != null) {
            resultListener.onScoreResult(Integer.parseInt(score));
        }
    }

    /**
     * Only the buttons and side views change. The score text keeps the visibility that setText
     * gave it.
     */
    public void changeScoreViewVisibility(int visibility) {
        leftImv.setVisibility(visibility);
        rightImv.setVisibility(visibility);
        leftView.setVisibility(visibility);
        rightView.setVisibility(visibility);
    }

    // 长按时每100毫秒按scoreType步进一次分数
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message schedules one step 100 ms later. The step sends the next message only
            // while the button is still pressed and the score is within bounds. Holding plus from
            // 98 gives 99 at 100 ms and 100 at 200 ms, and then the loop stops.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ((scoreType > 0 && Integer.parseInt(score) < maxValue) || (scoreType < 0 && Integer.parseInt(score) > minValue)) {
                        score = "" + (Integer.parseInt(score) + scoreType);
                        setText(score);
                        if (resultListener != null) {
                            resultListener.onScoreResult(Integer.parseInt(score));
                        }
                        if (isLongClick) {
                            handler.sendEmptyMessage(0);
                        }
                    }
                }
            }, 100);
        }
    };

    /**
     * +1 while the plus button is held and -1 for minus; 0 until the first long press.
     */
    private int scoreType = 0;

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.iv_jiafen:
                isLongClick = true;
                scoreType = 1;
                handler.sendEmptyMessage(0);
                break;
            case R.id.iv_jianfen:
                isLongClick = true;
                scoreType = -1;
                handler.sendEmptyMessage(0);
                break;
            default:
                break;
        }

        // Because the long press is not consumed, the click listener also runs on release and adds
        // one more single step.
        return false;
    }


    /**
     * Receives the score as an int after every tap or long-press step.
     */
    public interface ResultListener {
        void onScoreResult(int score);
    }

}
