/*
 * Each grid cell is the platform's one-line text item showing the item's toString, which
 * BussnissItem returns as its title.
 */
package com.jaldevex.kongtiaosbw.newview.ec;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.jaldevex.kongtiaosbw.protocol.result.BussnissItem;

import java.util.ArrayList;

// 商品网格，每格显示标题
public class CatalogviewAdapter extends ArrayAdapter<BussnissItem> {
	public CatalogviewAdapter(Context context, ArrayList<BussnissItem> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}
}
