/*
 * An ad page that always shows the same bundled picture stretched to its bounds. The Adv set on it
 * is only kept for getData and is never drawn.
 */
package com.jaldevex.kongtiaosbw.widget;

import android.content.Context;
import android.widget.ImageView;

import com.jaldevex.kongtiaosbw.R;
import com.jaldevex.kongtiaosbw.protocol.result.Adv;

public class AdvView extends ImageView {
	private Adv data;

	public AdvView(Context context) {
		super(context);
		setImageResource(R.drawable.ad_page);
		setScaleType(ScaleType.FIT_XY);
	}

	public void setData(Adv data) {
		this.data = data;
	}

	public Adv getData() {
		return data;
	}
}
