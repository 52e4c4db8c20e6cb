package org.taptwo.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.ViewAnimator;

// Stand-in for android-viewflow's ViewFlow: a page per adapter item, a swipe moves one.
public class ViewFlow extends ViewAnimator {
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	public interface OnScrollListener {
		void onStartScroll(View v);

		void onScrollFinish(View v);
	}

	private Adapter adapter;
	private CircleFlowIndicator indicator;
	private ViewSwitchListener switchListener;
	private OnScrollListener scrollListener;
	private float downX;
	private boolean scrolling;
	private int touchSlop;

	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			removeAllViews();
			for (int i = 0; i < adapter.getCount(); i++) {
				addView(adapter.getView(i, null, ViewFlow.this));
			}
			setSelection(0);
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		observer.onChanged();
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		this.indicator = indicator;
	}

	public void setOnViewSwitchListener(ViewSwitchListener listener) {
		switchListener = listener;
	}

	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	public int getSelectedItemPosition() {
		return getDisplayedChild();
	}

	public void setSelection(int position) {
		setDisplayedChild(position);
		if (indicator != null) {
			indicator.setPosition(position, getChildCount());
		}
		if (switchListener != null) {
			switchListener.onSwitched(getChildAt(position), position);
		}
	}

	/**
	 * Moves one page at once in this stub, while the library's snapToNextScreen animates the move
	 * with a Scroller.
	 */
	public void snapToNextScreen() {
		if (getDisplayedChild() < getChildCount() - 1) {
			setSelection(getDisplayedChild() + 1);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		return true;
	}

	private boolean track(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling && Math.abs(ev.getX() - downX) > touchSlop) {
				scrolling = true;
				scrollListener.onStartScroll(this);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (scrolling && ev.getX() < downX) {
				snapToNextScreen();
			} else if (scrolling && getDisplayedChild() > 0) {
				setSelection(getDisplayedChild() - 1);
			}
		case MotionEvent.ACTION_CANCEL:
			if (scrolling) {
				scrolling = false;
				scrollListener.onScrollFinish(this);
			}
			break;
		}
		return scrolling;
	}
}
