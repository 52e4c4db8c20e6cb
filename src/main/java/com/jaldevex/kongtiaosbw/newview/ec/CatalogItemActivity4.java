/*
 * Lists the sub-menus handed over by the caller and shows a grid of products fetched for menu
 * index_id. The first fetch sends stype 0, and tapping a sub repeats the fetch with that sub's id.
 * Each answer replaces the grid's adapter, so whichever answer arrives last is what is shown.
 * Tapping a product opens SupplyDetailsActivity_11 with that item.
 */
package com.jaldevex.kongtiaosbw.newview.ec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldevex.kongtiaosbw.R;
import com.jaldevex.kongtiaosbw.protocol.action.RecommendProductAction;
import com.jaldevex.kongtiaosbw.protocol.base.ProtocolManager;
import com.jaldevex.kongtiaosbw.protocol.base.SoapAction;
import com.jaldevex.kongtiaosbw.protocol.result.BussnissItem;
import com.jaldevex.kongtiaosbw.view.ecommerce.HomeItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

// 栏目：子栏目和商品，点子栏目只看它的商品
public class CatalogItemActivity4 extends BaseActivity {
	private int index_id;
	private GridView productView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// HomeActivty_11 keeps backkeyExit at its default, but this screen clears it, so back
		// simply leaves instead of prompting for a second press to quit.
		backkeyExit = false;
		setContentView(R.layout.catalog_item_activity4);
		initView();
		initEvent();
		error_layout = findViewById(R.id.error_layout);
		error_text = findViewById(R.id.error_text);
		// A missing extra gives 0. The value goes out as the "type" parameter of every fetch.
		index_id = getIntent().getIntExtra("index_id", 0);
		// CatalogActivity4 wraps the sub list as element 0
		ArrayList list = getIntent().getExtras().getParcelableArrayList("list");
		ListView subView = findViewById(R.id.item_sub_list);
		subView.setAdapter(new ArrayAdapter<HomeItem.MenuItem>(this, android.R.layout.simple_list_item_1, (ArrayList) list.get(0)));
		subView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				getProductInfo(((HomeItem.MenuItem) parent.getItemAtPosition(position)).getId());
			}
		});
		productView = findViewById(R.id.item_product_view);
		productView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent nextIntent = new Intent(CatalogItemActivity4.this, SupplyDetailsActivity_11.class);
				nextIntent.putExtra("info.entry", (BussnissItem) parent.getItemAtPosition(position));
				startActivity(nextIntent);
			}
		});
		// Initial load, before any sub is picked.
		getProductInfo(0);
	}

	private void getProductInfo(int stype) {
		// Builds a new action on every call, because an action's parameters and listener belong to
		// one request.
		RecommendProductAction productAction = new RecommendProductAction(SoapAction.ACTION_TYPE.ACTION_COMMON, "gqlist");
		productAction.addJsonParam("type", index_id);
		productAction.addJsonParam("stype", stype);
		productAction.addJsonParam("size", 20);
		productAction.setActionListener(new SoapAction.ActionListener<String>() {
			@Override
			public void onError(int code) {
				showError(R.string.load_error);
			}

			@Override
			public void onSucceed(String result) {
				try {
					JSONArray productInfo = new JSONArray(result);
					ArrayList<BussnissItem> productList = new ArrayList<BussnissItem>();
					for (int i = 0; i < productInfo.length(); i++) {
						productList.add(new BussnissItem(productInfo.getJSONObject(i)));
					}
					// The adapter is replaced even when the answer is empty, so an empty answer
					// clears the old products before no_data shows.
					productView.setAdapter(new CatalogviewAdapter(CatalogItemActivity4.this, productList));
					if (productList.isEmpty()) {
						showError(R.string.no_data);
					} else {
						hideError();
					}
				} catch (JSONException e) {
					// A malformed array, or an item without title or content, is reported like a
					// network failure and shows load_error.
					onError(-1);
				}
			}
		});
		ProtocolManager.getProtocolManager().submitAction(productAction);
	}
}
