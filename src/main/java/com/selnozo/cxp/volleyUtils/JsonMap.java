/*
 * Holds parsed JSON values in a HashMap and reads them back as typed values, with defaults. Every
 * getter goes through getStringNoNull, so numbers, booleans and nested objects are all read from
 * their string form. Nested maps and lists are re-parsed by JsonParseHelper from that text.
 * toString and toJson serialise through two different helpers.
 */
package com.selnozo.cxp.volleyUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A map read from JSON. Values keep their org.json types (JSONObject, JSONArray) or are
 * Strings, Numbers and Booleans; the getters convert them and never return null.
 */
public class JsonMap<K, V> extends HashMap<K, V> {
	private static final long serialVersionUID = 1L;

	public JsonMap() {
	}

	public String getStringNoNull(Object key) {
		return getStringNoNull(key, "");
	}

	public String getStringNoNull(Object key, String def) {
		Object v = get(key);
		// Both Java null and the org.json null marker count as absent.
		if (v == null || v == JSONObject.NULL) {
			return def;
		}
		// Example: 3.0 returns "3" while 3.5 returns "3.5". Infinities and NaN fall through to
		// toString.
		if (v instanceof Double && ((Double) v) == Math.rint((Double) v) && !((Double) v).isInfinite()) {
			// Gson reads every number as a double; integral ones are written without ".0"
			return String.valueOf(((Double) v).longValue());
		}
		return v.toString();
	}

	public int getInt(Object key) {
		return getInt(key, 0);
	}

	public int getInt(Object key, int def) {
		try {
			// Parses the string form, so "12" and a Double 12.0 both give 12. "12.5" or an absent
			// key, which yields "", throws and returns def.
			return Integer.parseInt(getStringNoNull(key).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public boolean getBoolean(Object key) {
		return getBoolean(key, false);
	}

	public boolean getBoolean(Object key, boolean def) {
		String s = getStringNoNull(key).trim();
		// Only an empty or absent value uses def. Any other text is true only when it equals
		// "true", ignoring case.
		return s.length() == 0 ? def : Boolean.parseBoolean(s);
	}

	public double getDouble(Object key) {
		return getDouble(key, 0);
	}

	public double getDouble(Object key, double def) {
		try {
			return Double.parseDouble(getStringNoNull(key).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public float getFloat(Object key, float def) {
		return (float) getDouble(key, def);
	}

	public JsonMap<String, Object> getJsonMap(Object key) {
		return JsonParseHelper.getJsonMap(getStringNoNull(key));
	}

	public List<JsonMap<String, Object>> getList_JsonMap(Object key) {
		return JsonParseHelper.getList_JsonMap(getStringNoNull(key));
	}

	public String toJson() {
		return new JsonMapOrListJsonMap2JsonUtil<K, V>().map2Json(this);
	}

	@Override
	public String toString() {
		return JsonParseHelper.toJSONObject(this).toString();
	}

	static Object wrap(Object v) {
		if (v instanceof Map) {
			return JsonParseHelper.toJSONObject((Map<?, ?>) v);
		}
		if (v instanceof List) {
			JSONArray a = new JSONArray();
			for (Object o : (List<?>) v) {
				a.put(wrap(o));
			}
			return a;
		}
		// Nested maps and lists become org.json objects and arrays, recursively. Null becomes
		// JSONObject.NULL, so the entry is kept instead of dropped.
		return v == null ? JSONObject.NULL : v;
	}
}
