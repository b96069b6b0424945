/*
 * Turns JSON text into JsonMap values and lists of them. parse trims the text and reads one value
 * with JSONTokener. getJsonMap copies the entries of a top-level object, and getList_JsonMap keeps
 * only the object elements of a top-level array, re-parsing each through getJsonMap. toJSONObject
 * goes the other way, passing each value through JsonMap.wrap.
 */
package com.selnozo.cxp.volleyUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Parses JSON text into JsonMap and lists of JsonMap. Bad input gives an empty map or list, never
 * null.
 */
public class JsonParseHelper {

	public static JsonMap<String, Object> getJsonMap(String json) {
		JsonMap<String, Object> map = new JsonMap<String, Object>();
		// Null, blank, malformed or non-object text such as "[1]" or "42" leaves v as something
		// other than a JSONObject, so the map comes back empty.
		Object v = parse(json);
		if (v instanceof JSONObject) {
			JSONObject o = (JSONObject) v;
			Iterator<String> keys = o.keys();
			while (keys.hasNext()) {
				String k = keys.next();
				map.put(k, o.opt(k));
			}
		}
		return map;
	}

	public static List<JsonMap<String, Object>> getJsonMap_List_JsonMap(String json, String key) {
		return getJsonMap(json).getList_JsonMap(key);
	}

	public static List<JsonMap<String, Object>> getList_JsonMap(String json) {
		ArrayList<JsonMap<String, Object>> list = new ArrayList<JsonMap<String, Object>>();
		Object v = parse(json);
		if (v instanceof JSONArray) {
			JSONArray a = (JSONArray) v;
			for (int i = 0; i < a.length(); i++) {
				// Elements that are not objects are skipped, so "[{}, 3]" yields a list of one
				// map.
				if (a.opt(i) instanceof JSONObject) {
					list.add(getJsonMap(a.opt(i).toString()));
				}
			}
		}
		return list;
	}

	static JSONObject toJSONObject(Map<?, ?> map) {
		JSONObject o = new JSONObject();
		for (Map.Entry<?, ?> e : map.entrySet()) {
			try {
				// Keys pass through String.valueOf, so a null key is stored under "null".
				o.put(String.valueOf(e.getKey()), JsonMap.wrap(e.getValue()));
			} catch (JSONException ex) {
				// a NaN or infinite number is left out
			}
		}
		return o;
	}

	private static Object parse(String json) {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			return new JSONTokener(json.trim()).nextValue();
		} catch (JSONException e) {
			return null;
		}
	}
}
