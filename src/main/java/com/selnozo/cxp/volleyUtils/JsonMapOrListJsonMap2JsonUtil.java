/*
 * Serializes maps and lists of maps into JSON text by string building. map2Json walks the entries,
 * choosing the output by value type and recursing into nested maps, lists and org.json objects,
 * while listJsonMap2Json brackets the map2Json output of each element. Null or empty input yields
 * {} or [].
 */
package com.selnozo.cxp.volleyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class  JsonMapOrListJsonMap2JsonUtil<K, V> implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Escapes backslashes and quotes, so the text can stand inside a JSON string. */
	public static String escape(String s) {
		// Backslashes are doubled before quotes are escaped, so a"b becomes a\"b without the newly
		// added backslash being doubled again.
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * 将Map转化为带属性的字符串，k:v结构
	 *            
	 */
	public String map2Json(Map<K, V> data){
		StringBuilder sb = new StringBuilder("{");
		
		
		if (data != null && data.size() != 0) {

			// 遍历keySet
			Set<K> ks = data.keySet();
			for (Iterator<K> iterator = ks.iterator(); iterator.hasNext();) {
				K k = (K) iterator.next();
				sb.append("\"" + k.toString() + "\":");
				V v = data.get(k);

				if (v == null) {
					sb.append("null,");
				} else if (v instanceof Number) {
					sb.append(v + ",");
				} else if (v.getClass().equals(ArrayList.class)) {
					sb.append(listJsonMap2Json((List<Map<K, V>>) v) + ",");
				} else if (v.getClass().equals(HashMap.class)) {
					sb.append(map2Json((Map<K, V>) v) + ",");
				}else if (v.getClass().equals((JsonMap.class))){
					sb.append(map2Json((Map<K, V>) v) + ",");
				}else if (v.getClass().equals((JSONArray.class))){
					sb.append(listJsonMap2Json((List<Map<K, V>>) v) + ",");
				}else if (v.getClass().equals((JSONObject.class))){
					sb.append(map2Json(JSONObjectToMap((JSONObject)v)) + ",");
				} else {
					// 还剩类是各种类，很难去判断是哪个,所以直接添加即可
					sb.append("\"" + escape(v.toString()) + "\",");
				}
			}
			// Removes the comma after the last entry, e.g. {"a":1, becomes {"a":1 before the
			// closing brace.
			sb.deleteCharAt(sb.length() - 1);
			sb.append("}");
		} else {
			return "{}";
		}
		return sb.toString();
	}

	private Map<K, V> JSONObjectToMap(JSONObject object){

		Map<K, V> map = new HashMap<K, V>();
		Iterator it = ((JSONObject)object).keys();
		while (it.hasNext())
		{
			String key = it.next().toString();
			try {
				// A key whose lookup throws is logged and left out; nested JSONObject values are
				// kept as they are and handled by map2Json's JSONObject branch.
				map.put((K) key, (V) ((JSONObject)object).get(key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return map;
	}
	
	

	
	/**
	 * 将List转化为字符串，v:v结构
	 *            
	 */
	
	public String listJsonMap2Json(List<? extends Map<K, V>> data) {
		if (data != null && data.size() != 0) {

			StringBuilder sb = new StringBuilder("[");
			for (Map<K, V> map : data) {
				sb.append(map2Json(map) + ",");
			}

			sb.deleteCharAt(sb.length() - 1);
			sb.append("]");
			return sb.toString();

		} else {
			return "[]";
		}

	}
}
