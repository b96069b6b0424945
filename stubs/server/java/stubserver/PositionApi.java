// Part of the backend stand-in (a replacement for the app's server, which can't be had). Test code only.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints for positions, search, companies, cities and job categories (issue 4). Reference data
 * (dictionaries, function tree, cities, companies, positions) is seed-positions.json; favourites,
 * deliveries and evaluations are Db tables.
 *
 * Table "deliveries" (written by /api/resume/deliver): userId, postId, companyId, postName,
 * companyName, resumeId, cvNo, createDate, feedStatus (1), isRead (false), history [{feedStatus,
 * createDate, content}] (each feedStatus a step). Table "postfavs": userId, postId, postName, createDate.
 */
public final class PositionApi implements Api {
    private static final int PAGE = 10;
    private static final long DAY = 24L * 60 * 60 * 1000;
    /** A 1x1 PNG. */
    private static final byte[] PICTURE = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP43yMFAAQzAaZSTYFnAAAAAElFTkSuQmCC");

    @Override
    public void register(Router r) {
        r.add("/api/resume/getCount", req -> Resp.ok("", req.db().rowsOf("resumes", req.requireUser()).size()));
        r.add("/api/resume/deliver", this::deliver);
        r.add("/api/gencode/list", req -> Resp.ok("", seed().get("gencodes")));
        r.add("/api/data/function/new", req -> Resp.ok("", seed().get("functions")));
        r.add("/api/city/list", req -> Resp.ok("", seed().get("cities")));
        r.add("/api/publish/list", req -> Resp.ok("", page(search(req, req.str("postName")), req)));
        r.add("/api/publish/except/list", this::exceptList);
        r.add("/api/publish/info", this::info);
        r.add("/api/postfav/save", this::favSave);
        r.add("/api/postfav/delete", this::favDelete);
        r.add("/api/postfav/list", this::favList);
        r.add("/api/attention/post/update", req -> AccountApi.writeAttention(req, "更新成功"));
        r.add("/api/company/info", this::companyInfo);
        r.add("/api/publish/eval/list", this::evalList);
        // QR codes of the positions area (scanned URLs, see server-api 3.17): a position's code
        // collects it (openmode a), a company's code opens its web page (openmode b).
        r.add("/api/qr/publish", req -> qr("a", "http://cxapi.jobsite.example/api/qr/publish/collect?publishId="
                + position(req.str("publishId")).get("id").getAsString()));
        r.add("/api/qr/publish/collect", this::qrCollect);
        r.add("/api/qr/company", req -> qr("b", "http://m.jobsite.example/company?companyId="
                + company(req.str("companyId")).get("id").getAsString()));
        // The logos and photos the seed names: one small solid picture each.
        for (JsonElement e : rows("companies")) {
            List<String> urls = new ArrayList<>(Collections.singletonList(str(e.getAsJsonObject(), "logoPath")));
            for (JsonElement f : e.getAsJsonObject().getAsJsonArray("environmentFiles")) {
                urls.add(str(f.getAsJsonObject(), "fileUrl"));
            }
            for (String url : urls) {
                r.add(url.substring(url.indexOf('/', 7)), req -> Resp.raw("image/png", PICTURE));
            }
        }
        r.add("/company", req -> "<html><head><title>" + company(req.str("companyId")).get("fullName").getAsString()
                + "</title></head><body>" + company(req.str("companyId")).get("longDesc").getAsString() + "</body></html>");
    }

    private static JsonObject seed() {
        return Db.seed("positions");
    }

    private static Iterable<JsonElement> rows(String name) {
        return seed().getAsJsonArray(name);
    }

    /** The seed row with that id; throws (a failure answer) when there is none. */
    private static JsonObject find(String table, String id) {
        for (JsonElement e : rows(table)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no " + table + " " + id);
    }

    static JsonObject position(String id) {
        return find("positions", id);
    }

    private static JsonObject company(String id) {
        return find("companies", id);
    }

    private static JsonObject gencode(int id) {
        return find("gencodes", String.valueOf(id));
    }

    private static String str(JsonObject o, String k) {
        return o.get(k).getAsString();
    }

    private static Resp qr(String mode, String url) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("openmode", mode);
        m.put("url", url);
        return Resp.ok("", Collections.singletonList(m));
    }

    private static double num(String s) {
        try {
            return s.isEmpty() ? -1 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Great-circle distance in km, or -1 when the point is unknown (-1, -1). */
    private static double km(double lat, double lon, JsonObject p) {
        if (lat == -1 || lon == -1) {
            return -1;
        }
        double la1 = Math.toRadians(lat);
        double la2 = Math.toRadians(p.get("latitude").getAsDouble());
        double dLa = la2 - la1;
        double dLo = Math.toRadians(p.get("longitude").getAsDouble() - lon);
        double a = Math.sin(dLa / 2) * Math.sin(dLa / 2)
                + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String kmText(double km) {
        return km < 0 ? "" : String.format("%.1f", km);
    }

    /** A dictionary filter: empty or the "不限" entry (value -1) means no filter. */
    private static boolean matches(Req req, String param, JsonObject p) {
        String v = req.str(param);
        if (v.isEmpty() || "-1".equals(str(gencode(Integer.parseInt(v)), "gencodeValue"))) {
            return true;
        }
        return p.get(param).getAsInt() == Integer.parseInt(v);
    }

    /**
     * The positions that match the request's filters, newest first: city, keyword (part of the
     * post name), category leaf id, company, salary / experience / degree ids, and the distance
     * from (latitude, longitude) when that is known: "range" in km, "distance" in metres.
     */
    private List<JsonObject> search(Req req, String keyword) {
        String city = req.str("city");
        double lat = num(req.str("latitude"));
        double lon = num(req.str("longitude"));
        double rangeKm = num(req.str("range"));
        double distanceM = num(req.str("distance"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows("positions")) {
            JsonObject p = e.getAsJsonObject();
            String pCity = str(company(str(p, "companyId")), "city");
            double d = km(lat, lon, p);
            if ((city.isEmpty() || pCity.contains(city) || city.contains(pCity))
                    && str(p, "postName").toLowerCase().contains(keyword.toLowerCase())
                    && (req.str("id").isEmpty() || req.str("id").equals(str(p, "functionId")))
                    && (req.str("companyId").isEmpty() || req.str("companyId").equals(str(p, "companyId")))
                    && matches(req, "salaryRange", p) && matches(req, "workExp", p) && matches(req, "degree", p)
                    && (d < 0 || rangeKm <= 0 || d <= rangeKm)
                    && (d < 0 || distanceM <= 0 || d * 1000 <= distanceM)) {
                out.add(p);
            }
        }
        out.sort((a, b) -> a.get("daysAgo").getAsInt() - b.get("daysAgo").getAsInt());
        return out;
    }

    /** Page "currentpage" (from 1) of the positions as list items. */
    private List<Map<String, Object>> page(List<JsonObject> found, Req req) {
        int page = Math.max(1, (int) num(req.str("currentpage")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < found.size() && i < page * PAGE; i++) {
            out.add(item(found.get(i), num(req.str("latitude")), num(req.str("longitude"))));
        }
        return out;
    }

    /** POSITION_ITEM: what a list row shows. */
    static Map<String, Object> item(JsonObject p, double lat, double lon) {
        JsonObject c = company(str(p, "companyId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", str(p, "id"));
        m.put("postName", str(p, "postName"));
        m.put("companyName", str(c, "fullName"));
        m.put("companyId", str(c, "id"));
        m.put("publishAddr", str(c, "city") + "·" + str(c, "district"));
        m.put("workExpName", str(gencode(p.get("workExp").getAsInt()), "gencodeName"));
        m.put("degreeName", str(gencode(p.get("degree").getAsInt()), "gencodeName"));
        m.put("salaryRangeName", str(gencode(p.get("salaryRange").getAsInt()), "gencodeName"));
        m.put("distance", kmText(km(lat, lon, p)));
        // Posted daysAgo days before now; the seed's order breaks ties.
        m.put("updateDate", Db.now() - p.get("daysAgo").getAsInt() * DAY - Integer.parseInt(str(p, "id")) % 1000 * 60000L);
        m.put("welfareList", p.get("welfareList"));
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("logoPath", str(c, "logoPath"));
        m.put("companyDetail", detail);
        m.put("longitude", p.get("longitude").getAsDouble());
        m.put("latitude", p.get("latitude").getAsDouble());
        return m;
    }

    /** The positions that match the user's job intention (city and post name). */
    private Object exceptList(Req req) {
        Db.User u = req.requireUser();
        if (u.attention == null) {
            return Resp.fail("未设置求职意向");
        }
        req.form.put("city", String.valueOf(u.attention.get("city")));
        return Resp.ok("", page(search(req, String.valueOf(u.attention.get("postName"))), req));
    }

    private static Map<String, Object> rowOf(List<Map<String, Object>> rows, String key, String value) {
        for (Map<String, Object> row : rows) {
            if (value.equals(String.valueOf(row.get(key)))) {
                return row;
            }
        }
        return null;
    }

    /** Params: publishId, latitude, longitude. POSITION_DETAIL with the user's isDeliver / isFav. */
    private Object info(Req req) {
        JsonObject p = position(req.str("publishId"));
        JsonObject c = company(str(p, "companyId"));
        Db.User u = req.requireUser();
        Map<String, Object> item = item(p, num(req.str("latitude")), num(req.str("longitude")));
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[] {"id", "postName", "salaryRangeName", "publishAddr", "workExpName", "degreeName"}) {
            m.put(k, item.get(k));
        }
        m.put("jobCategoryName", str(p, "jobCategoryName"));
        m.put("logoPath", str(c, "logoPath"));
        m.put("companyName", str(c, "fullName"));
        m.put("companyId", str(c, "id"));
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("industryName", str(c, "industryName"));
        detail.put("scaleName", str(c, "scaleName"));
        m.put("companyDetail", detail);
        m.put("detailAddr", str(c, "address"));
        m.put("distance", item.get("distance"));
        m.put("postRequire", str(p, "postRequire"));
        m.put("postDuty", str(p, "postDuty"));
        m.put("isDeliver", rowOf(req.db().rowsOf("deliveries", u), "postId", str(p, "id")) != null);
        Map<String, Object> fav = rowOf(req.db().rowsOf("postfavs", u), "postId", str(p, "id"));
        m.put("isFav", fav != null);
        m.put("postFavId", fav == null ? "" : String.valueOf(fav.get("id")));
        return Resp.ok("", Collections.singletonList(m));
    }

    /** Params: postId, companyId, postName. A delivery of the user's default resume. */
    private Object deliver(Req req) {
        Db.User u = req.requireUser();
        JsonObject p = position(req.str("postId"));
        List<Map<String, Object>> resumes = req.db().rowsOf("resumes", u);
        if (resumes.isEmpty()) {
            return Resp.fail("您还没有简历，请先导入简历");
        }
        if (rowOf(req.db().rowsOf("deliveries", u), "postId", str(p, "id")) != null) {
            return Resp.fail("您已投递过该职位");
        }
        Map<String, Object> resume = rowOf(resumes, "isDefault", "true");
        if (resume == null) {
            resume = resumes.get(0);
        }
        long now = Db.now();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userId", u.id);
        d.put("postId", str(p, "id"));
        d.put("companyId", str(p, "companyId"));
        d.put("postName", str(p, "postName"));
        d.put("companyName", str(company(str(p, "companyId")), "fullName"));
        d.put("resumeId", String.valueOf(resume.get("id")));
        d.put("cvNo", String.valueOf(resume.get("resumeNo")));
        d.put("createDate", now);
        d.put("feedStatus", 1);
        d.put("isRead", false);
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("feedStatus", 1);
        step.put("createDate", now);
        step.put("content", "您的简历已投递至" + d.get("companyName"));
        d.put("history", new ArrayList<>(Collections.singletonList(step)));
        req.db().insert("deliveries", d);
        return Resp.ok("投递成功");
    }

    private static Map<String, Object> addFav(Db db, Db.User u, JsonObject p) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("userId", u.id);
        f.put("postId", str(p, "id"));
        f.put("postName", str(p, "postName"));
        f.put("createDate", Db.now());
        return db.insert("postfavs", f);
    }

    /** Params: postId, postName. extra = the new postFavId. */
    private Object favSave(Req req) {
        Db.User u = req.requireUser();
        JsonObject p = position(req.str("postId"));
        Map<String, Object> fav = rowOf(req.db().rowsOf("postfavs", u), "postId", str(p, "id"));
        if (fav != null) {
            return Resp.fail("您已收藏该职位").extra(String.valueOf(fav.get("id")));
        }
        return Resp.ok("收藏成功").extra(String.valueOf(addFav(req.db(), u, p).get("id")));
    }

    /** Params: postFavId (one of the user's own). */
    private Object favDelete(Req req) {
        Db.User u = req.requireUser();
        Map<String, Object> fav = rowOf(req.db().rowsOf("postfavs", u), "id", req.str("postFavId"));
        if (fav == null) {
            return Resp.fail("收藏不存在");
        }
        req.db().table("postfavs").remove(fav);
        return Resp.ok("已取消收藏");
    }

    /** Params: currentpage. The user's favourites, newest first, as list items plus postFavId. */
    private Object favList(Req req) {
        List<Map<String, Object>> favs = req.db().rowsOf("postfavs", req.requireUser());
        Collections.reverse(favs);
        int page = Math.max(1, (int) num(req.str("currentpage")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < favs.size() && i < page * PAGE; i++) {
            Map<String, Object> m = item(position(String.valueOf(favs.get(i).get("postId"))), -1, -1);
            m.put("postFavId", String.valueOf(favs.get(i).get("id")));
            out.add(m);
        }
        return Resp.ok("", out);
    }

    /** The "a" action of a position's QR code: collects the position. */
    private Object qrCollect(Req req) {
        Db.User u = req.requireUser();
        JsonObject p = position(req.str("publishId"));
        if (rowOf(req.db().rowsOf("postfavs", u), "postId", str(p, "id")) != null) {
            return Resp.fail("您已收藏该职位");
        }
        addFav(req.db(), u, p);
        return Resp.ok("已收藏职位：" + str(p, "postName"));
    }

    /** Params: companyId. */
    private Object companyInfo(Req req) {
        JsonObject c;
        try {
            c = company(req.str("companyId"));
        } catch (IllegalArgumentException e) {
            return Resp.fail("该企业不存在");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[] {"logoPath", "fullName", "industryName", "scaleName", "runTypeName", "longDesc", "address"}) {
            m.put(k, str(c, k));
        }
        m.put("verifyStatus", c.get("verifyStatus").getAsInt());
        m.put("environmentFiles", c.get("environmentFiles"));
        return Resp.ok("", Collections.singletonList(m));
    }

    /**
     * Params: companyId, postId (optional), currentpage. Table "evaluations" (userId, companyId,
     * postId, content, isAnonymous), newest first.
     */
    private Object evalList(Req req) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> row : req.db().table("evaluations")) {
            if (req.str("companyId").equals(String.valueOf(row.get("companyId")))
                    && (req.str("postId").isEmpty() || req.str("postId").equals(String.valueOf(row.get("postId"))))) {
                all.add(0, row);
            }
        }
        int page = Math.max(1, (int) num(req.str("currentpage")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < all.size() && i < page * PAGE; i++) {
            Map<String, Object> row = all.get(i);
            Db.User author = req.db().userById(Long.parseLong(String.valueOf(row.get("userId"))));
            // An anonymous review shows no name ("匿名" in the app); else the real name or nickname.
            Object name = "";
            if (author != null && !"true".equals(String.valueOf(row.get("isAnonymous")))) {
                name = author.info.get("realName");
                name = name == null || "".equals(name) ? author.nickname : name;
            }
            Object head = author == null ? null : author.info.get("avatarUrl");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("headPortraitPath", head == null ? "" : head);
            m.put("evalUserName", name);
            m.put("postName", str(position(String.valueOf(row.get("postId"))), "postName"));
            m.put("evalContent", String.valueOf(row.get("content")));
            out.add(m);
        }
        return Resp.ok("", out);
    }
}
