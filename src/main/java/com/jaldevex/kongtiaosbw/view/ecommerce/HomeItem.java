/*
 * Parses a home block such as
 * {"title":"供求","menus":[{"id":1,"parentId":"10","title":"中央","sub":[]}]} into a title and a tree
 * of MenuItem. menus and sub are optional and give empty lists when absent. A missing title, id or
 * parentId throws JSONException.
 */
package com.jaldevex.kongtiaosbw.view.ecommerce;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 首页的一块：标题和栏目
public class HomeItem {
	private String title;
	private ArrayList<MenuItem> menus;

	public HomeItem(JSONObject json) throws JSONException {
		title = json.getString("title");
		menus = MenuItem.parse(json.optJSONArray("menus"));
	}

	public String getTitle() {
		return title;
	}

	public ArrayList<MenuItem> getMenus() {
		return menus;
	}

	// 栏目，sub为其子栏目
	public static class MenuItem implements Serializable {
		private int id;
		private String parentId;
		private String title;
		private ArrayList<MenuItem> sub;

		MenuItem(JSONObject json) throws JSONException {
			id = json.getInt("id");
			parentId = json.getString("parentId");
			title = json.getString("title");
			// Recurses, so subs can nest to any depth.
			sub = parse(json.optJSONArray("sub"));
		}

		static ArrayList<MenuItem> parse(JSONArray array) throws JSONException {
			ArrayList<MenuItem> list = new ArrayList<MenuItem>();
			// The null check lets a missing array yield an empty list instead of throwing.
			for (int i = 0; array != null && i < array.length(); i++) {
				list.add(new MenuItem(array.getJSONObject(i)));
			}
			return list;
		}

		public int getId() {
			return id;
		}

		public String getParentId() {
			return parentId;
		}

		public String getTitle() {
			return title;
		}

		public ArrayList<MenuItem> getSub() {
			return sub;
		}

		// 列表里显示标题
		@Override
		public String toString() {
			return title;
		}
	}
}
