/*
 * Caches results by key. put always fills the in-memory map and, when asked, also serializes the
 * value to a cache-directory file named by the key. get falls back to that file when memory has
 * nothing.
 */
package com.jaldevex.kongtiaosbw.utils;

import com.jaldevex.kongtiaosbw.WiseSiteApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

// 服务器结果的缓存：内存里，也可写入cache目录
public class FileCache {
	private static FileCache instance = new FileCache();

	private HashMap<String, Object> memory = new HashMap<String, Object>();

	public static FileCache getInstance() {
		return instance;
	}

	public void put(String key, Object value, boolean toDisk) {
		memory.put(key, value);
		if (toDisk) {
			try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
				out.writeObject(value);
			} catch (Exception e) {
				// A failed write, such as one for a value that is not Serializable, is only
				// logged, and the memory copy stays.
				Log.w("FileCache", key, e);
			}
		}
	}

	public Object get(String key) {
		Object value = memory.get(key);
		if (value == null && file(key).exists()) {
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(key)))) {
				// A value found on disk is not kept in memory, so every later miss rereads the
				// file.
				value = in.readObject();
			} catch (Exception e) {
				Log.w("FileCache", key, e);
			}
		}
		return value;
	}

	private File file(String key) {
		return new File(WiseSiteApplication.getContext().getCacheDir(), key);
	}
}
