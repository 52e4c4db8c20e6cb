/*
 * Holds one call's method name, parameters and listener in package-private fields that
 * ProtocolManager reads directly. Subclasses supply parseJson, which runs on the background
 * thread; any exception it throws becomes error -1.
 */
package com.jaldevex.kongtiaosbw.protocol.base;

import java.util.LinkedHashMap;

// 一次服务器调用：方法名、JSON参数和listener
public abstract class SoapAction<T> {
	public enum ACTION_TYPE {
		ACTION_COMMON
	}

	public interface ActionListener<T> {
		void onSucceed(T result);

		void onError(int code);
	}

	String method;
	LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
	ActionListener<T> listener;

	public SoapAction(ACTION_TYPE type, String method) {
		this.method = method;
	}

	// 同名参数会被替换
	public void addJsonParam(String name, Object value) {
		params.put(name, value);
	}

	public void setActionListener(ActionListener<T> listener) {
		this.listener = listener;
	}

	public abstract T parseJson(String jsonString) throws Exception;
}
