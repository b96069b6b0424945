/*
 * Serializes maps and lists of maps into JSON text the same way as JsonMapOrListJsonMap2JsonUtil,
 * sharing its escape. The difference is the fallback: any value of another type is first passed as
 * text to JsonParseHelper.getList_JsonMap, and a non-empty result is written as a nested array;
 * otherwise the value is written as an escaped string.
 */
package com.selnozo.cxp.volleyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyJsonMapOrList2JsonStrUtils<K, V> implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * 将Map转化为带属性的字符串，k:v结构
     *
     */
    public String map2Json(Map<K, V> data) {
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
                } else if (v.getClass().equals((JsonMap.class))) {
                    sb.append(map2Json((Map<K, V>) v) + ",");
                } else {
                    // 其余类型先尝试按JSON数组解析，解析不出内容则直接作为字符串添加
                    ArrayList<JsonMap<String, Object>> temp = (ArrayList) JsonParseHelper.getList_JsonMap(v.toString());

                    if (!temp.isEmpty()){
                        sb.append(listJsonMap2Json((List) temp) + ",");
                    }else {
                        sb.append("\"" + JsonMapOrListJsonMap2JsonUtil.escape(v.toString()) + "\",");
                    }

                }
            }
            // Drops the comma after the last entry before closing the object.
            sb.deleteCharAt(sb.length() - 1);
            sb.append("}");
        } else {
            return "{}";
        }
        return sb.toString();
    }

    /**
     * 将List转化为字符串，v:v结构
     *
     */

    public String listJsonMap2Json(List<? extends Map<K, V>> data) {
        // Null and empty lists both give []; otherwise each element's map2Json output is joined
        // with commas.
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
