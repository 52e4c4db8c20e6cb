package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// Stand-in for android-viewflow's CircleFlowIndicator: a circle a page, the current one filled.
public class CircleFlowIndicator extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int position;
	private int count;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Always white in this stub, with no layout attributes read; the library takes colours and
		// radius from attributes.
		paint.setColor(Color.WHITE);
	}

	void setPosition(int position, int count) {
		this.position = position;
		this.count = count;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setStyle(i == position ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(radius * (1 + 3 * i), radius, radius - 1, paint);
		}
	}
}
