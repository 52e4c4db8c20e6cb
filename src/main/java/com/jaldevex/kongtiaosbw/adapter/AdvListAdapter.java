/*
 * Supplies the banner's pages. setList swaps in a new ad list, and getView builds one AdvView per
 * ad, tagged with that Adv and wired to the shared click listener.
 */
package com.jaldevex.kongtiaosbw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.jaldevex.kongtiaosbw.R;
import com.jaldevex.kongtiaosbw.protocol.result.Adv;
import com.jaldevex.kongtiaosbw.widget.AdvView;

import java.util.ArrayList;

// 广告条的页：每条广告一个AdvView (id image)
public class AdvListAdapter extends ArrayAdapter<Adv> {
	private View.OnClickListener adClick;

	public AdvListAdapter(Context context) {
		super(context, 0);
	}

	public void setList(ArrayList<Adv> list) {
		clear();
		// With ArrayAdapter's default settings, clear and addAll each notify observers, so a
		// ViewFlow bound to this adapter rebuilds its pages.
		addAll(list);
	}

	public void setAdClick(View.OnClickListener adClick) {
		this.adClick = adClick;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Builds a fresh view on every call and ignores convertView. The listener is attached
		// here, so setAdClick has to come before the views are built.
		AdvView view = new AdvView(getContext());
		view.setId(R.id.image);
		view.setData(getItem(position));
		view.setTag(getItem(position));
		view.setOnClickListener(adClick);
		return view;
	}
}
