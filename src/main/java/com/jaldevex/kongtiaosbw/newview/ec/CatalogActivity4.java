/*
 * Catalog screen that labels eight menu entries from the application-wide HomeResult and opens a
 * sub-catalog for the chosen entry, then shows a banner carousel and a grid of products. onCreate
 * runs the view setup and then submits three requests: the ad switch, the carousel banners and the
 * product list. Each request uses the same pattern: on success it parses the response and stores
 * it in FileCache, and on error it parses whatever was stored under the same key. Parsed products
 * reach the grid through productHandler, and the first banner result starts a CycledThread that
 * advances the carousel until onDestroy interrupts it.
 */
package com.jaldevex.kongtiaosbw.newview.ec;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaldevex.kongtiaosbw.R;
import com.jaldevex.kongtiaosbw.WiseSiteApplication;
import com.jaldevex.kongtiaosbw.adapter.AdvListAdapter;
import com.jaldevex.kongtiaosbw.protocol.action.BannerAction;
import com.jaldevex.kongtiaosbw.protocol.action.CalalogAdAction;
import com.jaldevex.kongtiaosbw.protocol.action.RecommendProductAction;
import com.jaldevex.kongtiaosbw.protocol.base.ProtocolManager;
import com.jaldevex.kongtiaosbw.protocol.base.SoapAction;
import com.jaldevex.kongtiaosbw.protocol.result.Adv;
import com.jaldevex.kongtiaosbw.protocol.result.AdvResult;
import com.jaldevex.kongtiaosbw.protocol.result.AdvSuperResult;
import com.jaldevex.kongtiaosbw.protocol.result.BussnissItem;
import com.jaldevex.kongtiaosbw.protocol.result.HomeResult;
import com.jaldevex.kongtiaosbw.utils.CycledThread;
import com.jaldevex.kongtiaosbw.utils.FileCache;
import com.jaldevex.kongtiaosbw.utils.Log;
import com.jaldevex.kongtiaosbw.view.ecommerce.HomeItem;
import com.jaldevex.kongtiaosbw.view.ecommerce.WebViewActivity;
import com.jaldevex.kongtiaosbw.widget.AdvView;
import com.jaldevex.kongtiaosbw.widget.HeadlineScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class CatalogActivity4  extends Activity{
	/**
	 * Read once in init from WiseSiteApplication; when it is null the labels, the title and every
	 * menu button stay inert.
	 */
	private HomeResult home;
	private TextView ic_index_tv1;
	private TextView ic_index_tv2;
	private TextView ic_index_tv3;
	private TextView ic_index_tv4;
	private TextView ic_index_tv5;
	private TextView ic_index_tv6;
	private TextView ic_index_tv7;
	private TextView ic_index_tv8;
	private ImageButton ic_index_imgbtn1;
	private ImageButton ic_index_imgbtn2;
	private ImageButton ic_index_imgbtn3;
	private ImageButton ic_index_imgbtn4;
	private ImageButton ic_index_imgbtn5;
	private ImageButton ic_index_imgbtn6;
	private ImageButton ic_index_imgbtn7;
	private ImageButton ic_index_imgbtn8;

	private CatalogviewAdapter adapter;
	private GridView ic_product_view;
	/**
	 * Message code that productHandler turns into a grid refresh.
	 */
	private final int SHOWIMG = 100;
	private final int SHOWVIDEO = 101;
	/**
	 * Replaced with a new list on each parse; showShopImgview then captures that list for item
	 * clicks.
	 */
	private  ArrayList<BussnissItem> productList;
	/**
	 * Each click listener captures the value this field has when initEvent runs, so it must be set
	 * in init first.
	 */
	private ArrayList<HomeItem.MenuItem> menus;

	/**
	 * Null until the first banner result arrives from the network or the cache; it then gates
	 * startAutoSlidAdv to a single call and is read on each slide step.
	 */
	protected AdvResult adResult;
	protected ViewFlow adViewFlow;
	protected TextView adText;
	protected CycledThread mSlidAdvThread;
	protected AdvListAdapter mAdvAdapter;
	protected HeadlineScrollView headlineScroll;
	protected int index = 0;
	
	/**
	 * This receiver is registered in onCreate and unregistered in onDestroy. abortBroadcast stops
	 * lower-priority receivers only for ordered broadcasts.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("main_catalog".equals(action)) {
				
			}
			abortBroadcast();
		}
	};

	@SuppressLint("HandlerLeak")
	Handler productHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOWIMG:
				showShopImgview(productList);
				break;
			default:
				break;
			}
		}
	};

	
	/**
	 * Must run after setContentView, because every findViewById here searches the inflated layout.
	 */
	private void init() {
		ic_index_tv1 = findViewById(R.id.ic_index_tv1);
		ic_index_tv2=findViewById(R.id.ic_index_tv2);
		ic_index_tv3=findViewById(R.id.ic_index_tv3);
		ic_index_tv4=findViewById(R.id.ic_index_tv4);
		ic_index_tv5=findViewById(R.id.ic_index_tv5);
		ic_index_tv6=findViewById(R.id.ic_index_tv6);
		ic_index_tv7=findViewById(R.id.ic_index_tv7);
		ic_index_tv8=findViewById(R.id.ic_index_tv8);
		
		ic_index_imgbtn1=findViewById(R.id.ic_index_imgbtn1);
		ic_index_imgbtn2=findViewById(R.id.ic_index_imgbtn2);
		ic_index_imgbtn3=findViewById(R.id.ic_index_imgbtn3);
		ic_index_imgbtn4=findViewById(R.id.ic_index_imgbtn4);
		
		ic_index_imgbtn5=findViewById(R.id.ic_index_imgbtn5);
		ic_index_imgbtn6=findViewById(R.id.ic_index_imgbtn6);
		ic_index_imgbtn7=findViewById(R.id.ic_index_imgbtn7);
		ic_index_imgbtn8=findViewById(R.id.ic_index_imgbtn8);
		

		ic_product_view = findViewById(R.id.ic_product_view);

		home = WiseSiteApplication.getContext().getHomeResult();
		  if(home != null){//更新导航栏目
			  menus = home.getSupplyDemand()
					.getMenus();
			  // Once the list is non-empty it is read at indices 0 to 7, so it must hold at least
			  // eight menus.
			  if(menus != null && !menus.isEmpty()){
				  ic_index_tv1.setText(menus.get(0).getTitle());
				  ic_index_tv2.setText(menus.get(1).getTitle());
				  ic_index_tv3.setText(menus.get(2).getTitle());
				  ic_index_tv4.setText(menus.get(3).getTitle());
				  
				  ic_index_tv5.setText(menus.get(4).getTitle());
				  ic_index_tv6.setText(menus.get(5).getTitle());
				  ic_index_tv7.setText(menus.get(6).getTitle());
				  ic_index_tv8.setText(menus.get(7).getTitle());
			  }
		 }
	}


	private void initEvent() {
		// returnBack sets the RESULT_FIRST_USER result before finish, so the caller receives that
		// result rather than none.
		this.findViewById(R.id.ec_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				returnBack();
				finish();
			}
		});
		this.findViewById(R.id.ec_person).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent nextIntent = new Intent(getApplicationContext(),LoginActivity_11.class);
				startActivity(nextIntent);
				
			}
		});

	
		// menus is null when home is missing; a click then does nothing.
		intentItem(ic_index_imgbtn1, 0,menus);
		intentItem(ic_index_imgbtn2, 1,menus);
		intentItem(ic_index_imgbtn3, 2,menus);
		intentItem(ic_index_imgbtn4, 3,menus);
		
		intentItem(ic_index_imgbtn5, 4,menus);
		intentItem(ic_index_imgbtn6, 5,menus);
		intentItem(ic_index_imgbtn7, 6,menus);
		intentItem(ic_index_imgbtn8, 7,menus);
	}

	
	@SuppressLint("HandlerLeak")
	public void intentItem(View view, final int indexid,final ArrayList<HomeItem.MenuItem> menus) {
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			   if (menus == null) return;
			   uploadCount(menus.get(indexid).getParentId(),menus.get(indexid).getId(),menus.get(indexid).getTitle());
			   ArrayList<HomeItem.MenuItem> sub =menus.get(indexid).getSub();
			   Intent intent=new Intent(CatalogActivity4.this, CatalogItemActivity4.class);
			   Bundle bundle=new Bundle();
			   // The sub list is wrapped as the only element of an outer list, so the receiver
			   // unwraps element 0 to get the submenus.
			   ArrayList list_class=new ArrayList<>();
			   list_class.add(sub);
			   bundle.putInt("index_id", menus.get(indexid).getId());
			   bundle.putParcelableArrayList("list", list_class);
			   intent.putExtras(bundle);
			   startActivity(intent);
			}
		});
		
	}
	
	//获取商品信息
	private void getProductInfo(){  
        
        // Asks the "gqlist" action for recommended items; the parameter values are passed through
        // as they are.
        RecommendProductAction productAction = new RecommendProductAction(SoapAction.ACTION_TYPE.ACTION_COMMON, "gqlist");
        productAction.addJsonParam("type", 0);
        productAction.addJsonParam("stype", 0);
        productAction.addJsonParam("ifcommend", 1);
        productAction.addJsonParam("size", 20);
        
        productAction.setActionListener(new SoapAction.ActionListener<String>() {

            @Override
            public void onError(int code) {
                // Falls back to the text stored by the last success; on a first run with no cache
                // this is null and parseProductInfo does nothing.
                String pinfo = (String) FileCache.getInstance().get("bussinessInfo");
                parseProductInfo(pinfo);
            }

            @Override
            public void onSucceed(String result) {
                parseProductInfo(result);
                // Stored after parsing, so the cache only ever holds text from a successful reply.
                FileCache.getInstance().put("bussinessInfo", result, true);
            }
        });
        ProtocolManager.getProtocolManager().submitAction(productAction);
    }
	
	/**
	 * 解析商品信息
	 */
	private void parseProductInfo(String result){
		 // Expects a JSON array whose objects each become a BussnissItem. A JSONException, whether
		 // on the outer text or on any element, skips the SHOWIMG message, so the grid keeps what
		 // it showed before.
		 if (result != null) {  
	            try {  
	                JSONArray productInfo = new JSONArray(result);
	                
	                productList = new ArrayList<BussnissItem>();  
	                productList.clear();  
	                for (int i = 0; i < productInfo.length(); i++) {  
	                    BussnissItem item = new BussnissItem(productInfo.getJSONObject(i));  
	                    productList.add(item);  
	                }  
	                
	                productHandler.sendEmptyMessage(SHOWIMG);
	            } catch (JSONException e) {  
	                e.printStackTrace();  
	            }  
	        }
	}
	
	//显示图片视图
		private void showShopImgview(final ArrayList<BussnissItem> list) {
			// A new adapter is made on each call, and the click listener indexes the same list the
			// adapter shows, so a position maps straight to its item.
			adapter = new CatalogviewAdapter(this, list);

			ic_product_view.setAdapter(adapter);
			ic_product_view.setFocusable(false);//取消默认焦点
			
			ic_product_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					BussnissItem item = list.get(position);
					Intent nextIntent = new Intent(CatalogActivity4.this, SupplyDetailsActivity_11.class);
					nextIntent.putExtra("info.entry", item);
					startActivity(nextIntent);
				}
			});
			
			adapter.notifyDataSetChanged();
		}
	
		//SDK广告
		private void getSDKAdinfo(){
			
			// Same network-then-cache pattern as getProductInfo, under the cache key
			// "catalogAdinfo".
			CalalogAdAction adAction = new CalalogAdAction(
			SoapAction.ACTION_TYPE.ACTION_COMMON, "getAdInfo");
			adAction.setActionListener(new SoapAction.ActionListener<String>() {
			@Override
			public void onError(int code) {
				String result = (String) FileCache.getInstance().get("catalogAdinfo"); 
				
				parseSDKADInfo(result);
				
			}

			@Override
			public void onSucceed(String result) {
				parseSDKADInfo(result);
				
				FileCache.getInstance().put("catalogAdinfo", result, true);
			}

			});
			ProtocolManager.getProtocolManager().submitAction(adAction);
		}
		
		/**
		 * Reads the integer powerBtn, and only the value 1 puts the SDK banner into
		 * bannercontainer; {"powerBtn":0} only logs. A reply without powerBtn throws at getInt, so
		 * neither log line runs.
		 */
		private void parseSDKADInfo(String result){
			if (result != null) {
				int powerBtn;
				try {
					JSONObject dataJO = new JSONObject(result);
					powerBtn = dataJO.getInt("powerBtn");
					if(powerBtn == 1){
						Log.v("LX", "===========SDK广告========打开打开=====");
						com.jaldevex.kongtiaosbw.base.BaseActivity.initBanner(this,findViewById(R.id.bannercontainer));
					}
					Log.v("LX", "===========SDK广告=======result======"+result);
					Log.v("LX", "===========SDK广告=======powerBtn======"+powerBtn);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		} 

	// 菜单点击统计
	private SoapAction<Integer> mCountAction = new SoapAction<Integer>(SoapAction.ACTION_TYPE.ACTION_COMMON, "flowcount") {
		@Override
		public Integer parseJson(String jsonString) throws Exception {
			return new JSONObject(jsonString).getInt("flag");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this screen with the application object before any view work.
		WiseSiteApplication.getContext().addActivity(this);
		setContentView(R.layout.ic_product_activity_11);
		init();
		initEvent();
		if (home != null)
		((TextView)findViewById(R.id.ec_title)).setText(home.getSupplyDemand()
				.getTitle());
		// Listens for the "main_catalog" action; the matching unregisterReceiver is in onDestroy,
		// so the two calls must stay paired.
		IntentFilter filter = new IntentFilter("main_catalog");
		registerReceiver(mBroadcastReceiver, filter);
		// The three requests are independent and may complete in any order, since each one updates
		// only its own views.
		getSDKAdinfo();
		
		// Also assigns headlineScroll, which onResume dereferences.
		loadHeadlineData();
		getProductInfo();//商品信息
	}


	@Override
	protected void onResume() {
	  super.onResume();
	  // Posting defers the scroll until after layout, and headlineScroll is set in
	  // loadHeadlineData, which onCreate runs before onResume.
	  headlineScroll.post(new Runnable() {  
          @Override  
          public void run() {  
              // 此处内部已经是UI线程，直接更新UI即可  
        	  headlineScroll.scrollTo(0, 10);
        }  
    }); 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registerReceiver in onCreate; unregistering a receiver that was never
		// registered throws.
		unregisterReceiver(mBroadcastReceiver);
		// The thread exists only if a banner result arrived, which is why it is null-checked.
		if (mSlidAdvThread != null) mSlidAdvThread.interrupt();
	}
	
	/**
	 * Fills the shared count action with the menu's parent id, id and title, plus a local
	 * timestamp in the "yyyy-MM-dd HH:mm:ss" pattern. The IP address and area name are sent as
	 * empty strings.
	 */
	public void uploadCount(String parentId,int id,String title) {
        mCountAction.addJsonParam("ParentId", parentId);
		mCountAction.addJsonParam("TitleId", id);//菜单id
		mCountAction.addJsonParam("TitleName", title);
		mCountAction.addJsonParam("PhoneType", 1);//手机种类
		mCountAction.addJsonParam("IpAddress", "");// ip地址
		mCountAction.addJsonParam("areaname", "");//区域名称
		
		SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String createdate = timestampFormat.format(new Date());
		mCountAction.addJsonParam("createdate", createdate);//时间串
        ProtocolManager.getProtocolManager().submitAction(mCountAction);
    }
	
	/**
	 * The result intent names HomeActivty_11 and carries an empty bundle, so the caller can tell
	 * this exit apart by RESULT_FIRST_USER.
	 */
	private void returnBack() {
		Intent newIntent = new Intent(this,HomeActivty_11.class);
		Bundle b = new Bundle();
		newIntent.putExtras(b);

		setResult(RESULT_FIRST_USER, newIntent);
	}

	/**
	 * Sets up the carousel and submits the banner request only when the layout contains viewflow;
	 * otherwise adText and mAdvAdapter stay null and nothing is fetched.
	 */
	public void loadHeadlineData() {
		headlineScroll = findViewById(R.id.headline_scroll);

		// After each page switch, shows that page's title in adText, provided the page holds an
		// AdvView at R.id.image with a non-null title.
		ViewFlow.ViewSwitchListener vsl = new ViewFlow.ViewSwitchListener() {

			@Override
			public void onSwitched(View v, int position) {
				if (v != null) {
					View titleView = v.findViewById(R.id.image);
					if (titleView instanceof AdvView) {
						AdvView adView = (AdvView) titleView;
						if (adView.getData() != null
								&& adView.getData().title != null) {
							adText.setText(adView.getData().title);
						}
					}
				}
			}
		};

		// Calls setScrollDisable(v, true) on headlineScroll when a carousel scroll starts and
		// setScrollDisable(null, false) when it finishes.
		ViewFlow.OnScrollListener scrollListener = new ViewFlow.OnScrollListener() {
			@Override
			public void onScrollFinish(View v) {
				if (headlineScroll != null) {
					headlineScroll.setScrollDisable(null, false);
				}
			}

			@Override
			public void onStartScroll(View v) {
				if (headlineScroll != null) {
					headlineScroll.setScrollDisable(v, true);
				}
			}

		};

		adViewFlow = findViewById(R.id.viewflow);
		if (adViewFlow != null) {
			mAdvAdapter = new AdvListAdapter(CatalogActivity4.this);
			adViewFlow.setAdapter(mAdvAdapter);
			CircleFlowIndicator indic = findViewById(R.id.viewflowindic);
			adViewFlow.setFlowIndicator(indic);
			adText = findViewById(R.id.ad_text);
			adViewFlow.setOnScrollListener(scrollListener);
			adViewFlow.setOnViewSwitchListener(vsl);
			mAdvAdapter.setAdClick(adClick);

			BannerAction action = new BannerAction();
			action.setActionListener(new SoapAction.ActionListener<AdvResult>() {

				@Override
				public void onError(int code) {
					// The cache holds an AdvSuperResult, which is converted back to an AdvResult
					// before display; with nothing cached, the carousel stays empty and no slide
					// thread starts.
					AdvSuperResult cacheData = (AdvSuperResult) FileCache
							.getInstance().get("AdvResult");
					if (cacheData != null) {
						AdvResult result = new AdvResult();
						result.advToSuper(cacheData);
						showCache(result);
					}
				}

				@Override
				public void onSucceed(AdvResult result) {
					// Cached in the AdvSuperResult form that onError reads back.
					AdvSuperResult advSuperResult = new AdvSuperResult();
					advSuperResult.advToSuper(result);
					FileCache.getInstance().put("AdvResult",
							advSuperResult, true);

					// An empty list leaves the adapter and adText unchanged, but adResult is still
					// set and the thread still starts; each step then checks the size and does
					// nothing.
					if (result.list != null && result.list.size() != 0) {
						mAdvAdapter.setList(result.list);
						adText.setText(result.list.get(0).title);
					}
					// Only the first result is kept and starts sliding; a later one updates the
					// adapter but not adResult.
					if (adResult == null) {
						adResult = result;
						startAutoSlidAdv();
					}
				}
			});
			ProtocolManager.getProtocolManager().submitAction(action);
		}

	}

	/**
	 * Shows a cached result; advSuperResult is built and never stored.
	 */
	private void showCache(AdvResult result) {
		AdvSuperResult advSuperResult = new AdvSuperResult();
		advSuperResult.advToSuper(result);

		if (result.list != null && result.list.size() != 0) {
			mAdvAdapter.setList(result.list);
			adText.setText(result.list.get(0).title);
		}
		if (adResult == null) {
			adResult = result;
			startAutoSlidAdv();
		}

	}

	/**
	 * The null check keeps a single slide thread per screen. Each cycle of the CycledThread, built
	 * here with 5000, posts one step to the UI thread, because ViewFlow must be changed there.
	 */
	protected void startAutoSlidAdv() {
		if (mSlidAdvThread == null) {
			mSlidAdvThread = new CycledThread(new Runnable() {

				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						public void run() {
							try {
								if (adResult.list != null
										&& adResult.list.size() > 0) {
									// Wraps at the end: with three ads the positions go 0, 1, 2
									// and then back to 0 through setSelection, and otherwise they
									// move forward with snapToNextScreen.
									if (adViewFlow.getSelectedItemPosition() == adResult.list
											.size() - 1) {
										adViewFlow.setSelection(0);
									} else {
										adViewFlow.snapToNextScreen();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});

				}

			}, 5000);
			mSlidAdvThread.start();

		}
	}

	/**
	 * Expects the clicked view's tag to be an Adv. When its url is present, it opens
	 * WebViewActivity with that url, the title and isNum11 set to 11; a wrong tag type is caught
	 * and logged.
	 */
	View.OnClickListener adClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				Adv item = (Adv) v.getTag();
				if (item != null && item.url != null) {
					Intent intent = new Intent(CatalogActivity4.this,WebViewActivity.class);
					intent.putExtra("isNum11", 11);
					intent.putExtra("url",item.url);
					intent.putExtra("title", item.title);
					startActivity(intent);

				}
			} catch (Exception e) {
				Log.w("ACTION_VIEW", "", e);
			}

		}

	};

}
