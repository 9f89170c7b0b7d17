/*
 * Hosts draggable audio tag views on a relative layout, and turns touches into drags or taps while
 * tagging is on. A press runs hasView to pick the AudioTagView under the finger and record where
 * that tag started. Moves feed moveView, which rebuilds the tag's margins from that start plus the
 * finger's offset. A release near the press point reports a tap to the click listener. addItem
 * places a new tag offset from the last tag or near the centre, choosing its facing side by the
 * half it lands in. touchView, tagx/tagy and the start positions are set on press and read on move
 * and release.
 */
package com.selroro.commonweal.widgets.tagview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selroro.commonweal.R;

import java.util.ArrayList;

/**
 * 音频tag外层布局
 */
 @SuppressLint("ClickableViewAccessibility")
 public class AudioTagLayout extends RelativeLayout implements View.OnTouchListener {
    /**
     * Tag chosen by the last press, or null when the press hit no tag; move and release do nothing
     * with a null value.
     */
    private View touchView;
    /**
     * tagX/tagY hold the anchor computed for a new tag in addItem; tagx/tagy hold the press
     * coordinates in this layout's space.
     */
    private int tagX, tagY,tagx,tagy;
    /**
     * While false, onTouch returns false, so touches are not consumed and tags can be neither
     * dragged nor tapped.
     */
    private boolean shouldTag = false;
    /**按下时保存焦点控件的起始位置*/
    private int startTouchViewLeft,
     startTouchViewTop;

    public OnAudioTagClickListener mOnAudioTagListener;
    int TAG_WIDTH,TAG_MARGIN,TAG_DOT_SIZE;    
    
	public AudioTagLayout(Context context) {
		super(context);
	}

	public AudioTagLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor registers the touch handler and loads the tag dimensions, so
		// dragging works only for layouts built this way.
		setOnTouchListener(this);
		initSize();
	}

	public AudioTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	ArrayList<AudioTagView> viewStatus = new ArrayList<AudioTagView>();

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (shouldTag == false) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			tagx = (int) event.getX();
			tagy = (int) event.getY();
			if (hasView(tagx, tagy)) {
				startTouchViewLeft = touchView.getLeft();
				startTouchViewTop = touchView.getTop();
			}
			break;
		case MotionEvent.ACTION_UP:
			int eventx = (int) event.getX();
			int eventy = (int) event.getY();
			// A release counts as a tap only if the finger stayed under 10 px from the press on
			// both axes; e.g. press (100,100), release (105,108) gives a tap, release (112,100)
			// does not.
			if (touchView != null && Math.abs(eventx - tagx) < 10 && Math.abs(eventy - tagy) < 10) {
				if(mOnAudioTagListener != null) {
					mOnAudioTagListener.onTagClick((AudioTagView)touchView);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int x = (int) event.getX();
			int y = (int) event.getY();
			moveView(x, y);
			break;
		}
		// Consuming the press is needed for the layout to receive the move and release events that
		// follow it.
		return true;
	}

	public boolean isShouldTag() {
		return shouldTag;
	}

	public void setShouldTag(boolean shouldTag) {
		this.shouldTag = shouldTag;
	}

	private void initSize() {
		TAG_WIDTH = getResources().getDimensionPixelSize(R.dimen.correction_tag_width);
		TAG_MARGIN = getResources().getDimensionPixelSize(R.dimen.correction_tag_margin);
		TAG_DOT_SIZE = getResources().getDimensionPixelSize(R.dimen.correction_tag_hight);
	}

	/**
	 * 添加标签
	 */
	public View addItem() {
		LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			if (view instanceof AudioTagView) {
				viewStatus.add((AudioTagView) view);
			}
		}
		// Each new tag is offset 40 px right and down from the last collected tag; with none, it
		// starts left of centre by the tag width and is vertically centred on the dot size.
		if (viewStatus.size() > 0) {
			tagX = viewStatus.get(viewStatus.size() - 1).getLeft() + 40;
			tagY = viewStatus.get(viewStatus.size() - 1).getTop() + 40;
		} else {
			tagX = (int) (getWidth() * 0.5 - TAG_WIDTH);
			tagY = (int) (getHeight() * 0.5 - TAG_DOT_SIZE * 0.5);
		}

		AudioTagView item = null;
		// Example: width 1000, last tag left 520 gives tagX 560 > 500, so a right-facing tag is
		// added with left margin 560 − TAG_WIDTH.
		if (tagX > getWidth() * 0.5) {
			item = new AudioTagView(getContext(), AudioTagView.Directions.Right, false);
			layoutParams.leftMargin = tagX - TAG_WIDTH;
		} else {
			item = new AudioTagView(getContext(), AudioTagView.Directions.Left, true);
			layoutParams.leftMargin = tagX + TAG_DOT_SIZE / 2;
		}
		layoutParams.topMargin = tagY;
		// Clamps the top margin into the layout, using AudioTagView.getViewHeight() as the tag
		// height.
		if(layoutParams.topMargin < 0){
			layoutParams.topMargin = 0;
		}else if(layoutParams.topMargin + AudioTagView.getViewHeight() > getHeight()){
			layoutParams.topMargin = getHeight() - AudioTagView.getViewHeight();
		}
		
		addView(item, layoutParams);
		return item;
	}

	private void moveView(int x, int y) {
		if (touchView == null) {
			return;
		}
		LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// New position = start position + finger offset; e.g. start left 50, press x 100, move x
		// 130 gives left margin 80.
		layoutParams.leftMargin = x - tagx + startTouchViewLeft;
		layoutParams.topMargin = y - tagy + startTouchViewTop;
		// An axis that would leave the layout keeps the tag's current coordinate, so the tag stops
		// at that edge while the other axis still follows the finger.
		if (layoutParams.leftMargin < 0 || layoutParams.leftMargin + touchView.getWidth() > getWidth()) {
			layoutParams.leftMargin = touchView.getLeft();
		}
		if (layoutParams.topMargin < 0 || layoutParams.topMargin + touchView.getHeight() > getHeight()) {
			layoutParams.topMargin = touchView.getTop();
		}
		Log.e("params","params.leftMargin"+layoutParams.leftMargin+"params.topMargin"+layoutParams.topMargin);
		touchView.setLayoutParams(layoutParams);
	}

	/**
	 * Returns the first AudioTagView child, in child order, whose bounds contain the point, and
	 * brings it to the front so it draws over overlapping tags; other children are ignored.
	 */
	private boolean hasView(int tagx, int tagy) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			int left = (int) childView.getX();
			int top = (int) childView.getY();
			int right = childView.getRight();
			int bottom = childView.getBottom();
			Rect rect = new Rect(left, top, right, bottom);
			if (rect.contains(tagx, tagy)) {
				if (childView instanceof AudioTagView) {
					touchView = childView;
					childView.bringToFront();
					return true;
				}
			}
		}
		touchView = null;
		return false;
	}

	public void removeTagView(AudioTagView view) {
		this.removeView(view);
	}

	public void setOnAudioTagClickListener(OnAudioTagClickListener mOnAudioTagListener) {
		this.mOnAudioTagListener = mOnAudioTagListener;
	}
	
	public int getTagx() {
		return tagx;
	}

	public void setTagx(int tagx) {
		this.tagx = tagx;
	}

	public int getTagy() {
		return tagy;
	}

	public void setTagy(int tagy) {
		this.tagy = tagy;
	}

	public interface OnAudioTagClickListener {
		void onTagClick(AudioTagView view);
	}
}
