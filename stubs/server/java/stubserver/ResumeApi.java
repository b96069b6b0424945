// Part of the backend stand-in (a replacement for the app's server, which can't be had). Test code only.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints for resumes, applications, job alerts and the HR side (issue 5).
 *
 * Reference data in seed-resume.json: the job sites resumes are imported from ("channels") and the
 * enterprise HR accounts ("enterprises", passwords as the app sends them: MD5 of "hr123456").
 * Tables written here: "channelaccounts" {userId, channelId, username, password}; "resumes"
 * {userId, resumeNo, channelAcctId, channelType, channelAcctName, targetFunction, isDefault}, one
 * per bound job-site account; "subscriptions" (spec section 3.4 SUBSCRIPTION, plus userId);
 * "eprelations" {userId, account}. Read: "deliveries" (written by the positions area:
 * {userId, postId, companyId, postName, createDate, ...}), User.info and User.attention.
 * User.info key written: isHR.
 */
public final class ResumeApi implements Api {
    private static final int PAGE_SIZE = 10;

    private Router router;

    @Override
    public void register(Router r) {
        router = r;
        r.add("/api/resume/list", this::resumeList);
        r.add("/api/resume/info", this::resumeInfo);
        r.add("/api/resume/delete", this::resumeDelete);
        r.add("/api/resume/setdefault", this::resumeSetDefault);
        r.add("/api/resume/sync", this::resumeSync);
        r.add("/api/channel/list", this::channelList);
        r.add("/api/channel/save", this::channelSave);
        r.add("/api/publish/deliver/list", this::deliveredList);
        r.add("/api/subscribe/list", this::subscribeList);
        r.add("/api/subscribe/save", this::subscribeSave);
        r.add("/api/subscribe/update", req -> req.str("id").isEmpty() ? Resp.fail("订阅不存在") : subscribeSave(req));
        r.add("/api/subscribe/delete", this::subscribeDelete);
        r.add("/api/subscribe/setsubscribestatus", this::subscribeStatus);
        r.add("/api/eprelation/bind", this::enterpriseBind);
        r.add("/api/eprelation/change", this::enterpriseBind);
        r.add("/api/eprelation/unbind", this::enterpriseUnbind);
        r.add("/api/eprelation/companys", this::enterpriseCompanies);
        r.add("/api/user/companylist", this::companyList);
        r.add("/hrapp/interview/list", this::hrPage);
    }

    // ---- resumes ----

    /** RESUME rows of the user, oldest first. */
    private Object resumeList(Req req) {
        Db.User u = req.requireUser();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.db().rowsOf("resumes", u)) {
            Map<String, Object> m = new LinkedHashMap<>(row);
            m.remove("userId");
            m.put("id", String.valueOf(row.get("id")));
            out.add(m);
        }
        return Resp.ok("", out);
    }

    /**
     * Params: resumeNo, channelAcctId. The document the job site gave back, i.e. what the user's
     * account holds: profile, job intention and current job.
     */
    private Object resumeInfo(Req req) {
        Db.User u = req.requireUser();
        Map<String, Object> resume = null;
        for (Map<String, Object> row : req.db().rowsOf("resumes", u)) {
            if (req.str("resumeNo").equals(row.get("resumeNo"))
                    && req.str("channelAcctId").equals(String.valueOf(row.get("channelAcctId")))) {
                resume = row;
            }
        }
        if (resume == null) {
            return Resp.fail("简历不存在");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        Object sex = u.info.get("sex");
        d.put("name", info(u, "realName"));
        d.put("sex", "1".equals(String.valueOf(sex)) ? "男" : "2".equals(String.valueOf(sex)) ? "女" : "");
        d.put("phone", u.mobile);
        d.put("email", u.email);
        d.put("credentialsNumber", info(u, "idCard"));
        d.put("homeAddress", info(u, "residency"));
        d.put("household", info(u, "residency"));
        d.put("workingLife", "");
        Map<String, Object> image = new LinkedHashMap<>();
        if (!info(u, "avatarUrl").isEmpty()) {
            image.put("cloudImageUrl", info(u, "avatarUrl"));
        }
        d.put("personalImage", image);
        d.put("personalEvaluation", Collections.singletonMap("content", ""));
        Map<String, Object> intention = new LinkedHashMap<>();
        intention.put("aimFunction", u.attention == null ? "" : String.valueOf(u.attention.get("postName")));
        intention.put("location", u.attention == null ? "" : String.valueOf(u.attention.get("city")));
        d.put("personalJobIntension", intention);
        List<Object> work = new ArrayList<>();
        if (!info(u, "companyName").isEmpty()) {
            Map<String, Object> job = new LinkedHashMap<>();
            job.put("endTime", "至今");
            job.put("company", info(u, "companyName"));
            job.put("postName", info(u, "position"));
            work.add(job);
        }
        d.put("personalWorkExperiences", work);
        for (String list : new String[] {"personalEducationExperiences", "personalTrainingExperiences",
                "personalLanguageAbilities", "personalOtherInfos", "personalProjectExperiences", "personalSkills",
                "personalAwards", "personalSchoolPosts", "personalPracticalExperiences"}) {
            d.put(list, new ArrayList<Object>());
        }
        return Resp.ok("", Collections.singletonList(d));
    }

    /** Params: resumeId. The default resume stays. */
    private Object resumeDelete(Req req) {
        Db.User u = req.requireUser();
        Map<String, Object> row = own(req.db(), "resumes", u, req.str("resumeId"));
        if (row == null) {
            return Resp.fail("简历不存在");
        }
        if (Boolean.TRUE.equals(row.get("isDefault"))) {
            return Resp.fail("默认简历不能删除");
        }
        req.db().table("resumes").remove(row);
        return Resp.ok("删除成功");
    }

    /** Params: resumeId. Only one resume is the default. */
    private Object resumeSetDefault(Req req) {
        Db.User u = req.requireUser();
        Map<String, Object> row = own(req.db(), "resumes", u, req.str("resumeId"));
        if (row == null) {
            return Resp.fail("简历不存在");
        }
        for (Map<String, Object> r : req.db().rowsOf("resumes", u)) {
            r.put("isDefault", r == row);
        }
        return Resp.ok("设置成功");
    }

    /** Imports again from every bound job-site account (brings back deleted ones). */
    private Object resumeSync(Req req) {
        Db.User u = req.requireUser();
        List<Map<String, Object>> accounts = req.db().rowsOf("channelaccounts", u);
        if (accounts.isEmpty()) {
            return Resp.fail("您还没有绑定招聘网站账号");
        }
        for (Map<String, Object> account : accounts) {
            importResume(req.db(), u, account);
        }
        return Resp.ok("同步成功，共" + req.db().rowsOf("resumes", u).size() + "份简历");
    }

    // ---- job sites ----

    /** Every job site with the user's account on it ("" when none). */
    private Object channelList(Req req) {
        Db.User u = req.requireUser();
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : Db.seed("resume").getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            Map<String, Object> account = accountOn(req.db(), u, c.get("id").getAsString());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.get("id").getAsString());
            m.put("channelName", c.get("channelName").getAsString());
            m.put("channelAcctId", account == null ? "" : String.valueOf(account.get("id")));
            m.put("channelAcctName", account == null ? "" : account.get("username"));
            out.add(m);
        }
        return Resp.ok("", out);
    }

    /**
     * Params: id (the account, when binding again), channelId, username, password (encrypted).
     * One account per site and user; an account someone else bound is refused. Imports its resume.
     */
    private Object channelSave(Req req) {
        Db db = req.db();
        Db.User u = req.requireUser();
        String channelId = req.str("channelId");
        String username = req.str("username");
        if (channelName(channelId) == null) {
            return Resp.fail("招聘渠道不存在");
        }
        if (username.isEmpty() || req.str("password").isEmpty()) {
            return Resp.fail("用户名和密码不能为空");
        }
        for (Map<String, Object> row : db.table("channelaccounts")) {
            if (channelId.equals(row.get("channelId")) && username.equals(row.get("username"))
                    && !String.valueOf(u.id).equals(String.valueOf(row.get("userId")))) {
                return Resp.fail("该账号已被其他用户绑定");
            }
        }
        Map<String, Object> account = req.str("id").isEmpty() ? accountOn(db, u, channelId)
                : own(db, "channelaccounts", u, req.str("id"));
        if (account == null && !req.str("id").isEmpty()) {
            return Resp.fail("账号不存在");
        }
        if (account == null) {
            account = new LinkedHashMap<>();
            account.put("userId", u.id);
            account.put("channelId", channelId);
            account = db.insert("channelaccounts", account);
        }
        account.put("username", username);
        account.put("password", req.str("password"));
        importResume(db, u, account);
        return Resp.ok("绑定成功，简历已导入");
    }

    /** The resume of a job-site account: made on first import, renamed on later ones. */
    private static void importResume(Db db, Db.User u, Map<String, Object> account) {
        Map<String, Object> resume = null;
        for (Map<String, Object> row : db.rowsOf("resumes", u)) {
            if (String.valueOf(account.get("id")).equals(row.get("channelAcctId"))) {
                resume = row;
            }
        }
        if (resume == null) {
            resume = new LinkedHashMap<>();
            resume.put("userId", u.id);
            resume.put("resumeNo", "R" + account.get("id"));
            resume.put("channelAcctId", String.valueOf(account.get("id")));
            resume.put("channelType", account.get("channelId"));
            resume.put("isDefault", db.rowsOf("resumes", u).isEmpty());
            resume = db.insert("resumes", resume);
        }
        String post = u.attention == null ? "" : String.valueOf(u.attention.get("postName"));
        resume.put("channelAcctName", account.get("username"));
        resume.put("targetFunction", post.isEmpty() ? account.get("username") + "的简历" : post);
    }

    // ---- applications ----

    /** Params: currentpage. The user's deliveries as their positions' POSITION_ITEMs, newest first, dated when delivered. */
    private Object deliveredList(Req req) {
        Db.User u = req.requireUser();
        List<Map<String, Object>> rows = req.db().rowsOf("deliveries", u);
        Collections.sort(rows, (a, b) -> Long.compare(millis(b.get("createDate")), millis(a.get("createDate"))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : page(rows, req)) {
            Map<String, Object> m = PositionApi.item(PositionApi.position(String.valueOf(row.get("postId"))), -1, -1);
            m.put("updateDate", millis(row.get("createDate")));
            out.add(m);
        }
        return Resp.ok("", out);
    }

    // ---- job alerts ----

    private Object subscribeList(Req req) {
        Db.User u = req.requireUser();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.db().rowsOf("subscriptions", u)) {
            Map<String, Object> m = new LinkedHashMap<>(row);
            m.remove("userId");
            m.put("id", String.valueOf(row.get("id")));
            out.add(m);
        }
        return Resp.ok("", out);
    }

    /**
     * Params: id (edit only), subscribePost, subscribeArea, subscribeEmail, subscribeFunction,
     * subscribeSalaryRange, subscribeDegree. The names come from the dictionaries the server serves.
     */
    private Object subscribeSave(Req req) throws Exception {
        Db.User u = req.requireUser();
        for (String field : new String[] {"subscribePost", "subscribeArea", "subscribeFunction",
                "subscribeSalaryRange", "subscribeDegree"}) {
            if (req.str(field).isEmpty()) {
                return Resp.fail("订阅信息不完整");
            }
        }
        if (!req.str("subscribeEmail").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Resp.fail("邮箱格式不正确");
        }
        Map<String, Object> row;
        if (req.str("id").isEmpty()) {
            row = new LinkedHashMap<>();
            row.put("userId", u.id);
            row.put("subscribeStatus", true);
            row = req.db().insert("subscriptions", row);
        } else {
            row = own(req.db(), "subscriptions", u, req.str("id"));
            if (row == null) {
                return Resp.fail("订阅不存在");
            }
        }
        for (String field : new String[] {"subscribePost", "subscribeArea", "subscribeEmail", "subscribeFunction",
                "subscribeSalaryRange", "subscribeDegree"}) {
            row.put(field, req.str(field));
        }
        JsonArray codes = dictionary(req, "/api/gencode/list");
        row.put("subscribeFunctionName", functionName(dictionary(req, "/api/data/function/new"), req.str("subscribeFunction")));
        row.put("subscribeSalaryRangeName", gencodeName(codes, req.str("subscribeSalaryRange")));
        row.put("subscribeDegreeName", gencodeName(codes, req.str("subscribeDegree")));
        return Resp.ok("保存成功");
    }

    /** Params: subscribeIds (comma separated). */
    private Object subscribeDelete(Req req) {
        Db.User u = req.requireUser();
        int removed = 0;
        for (String id : req.str("subscribeIds").split(",")) {
            Map<String, Object> row = own(req.db(), "subscriptions", u, id.trim());
            if (row != null && req.db().table("subscriptions").remove(row)) {
                removed++;
            }
        }
        return removed == 0 ? Resp.fail("订阅不存在") : Resp.ok("删除成功");
    }

    /** Params: subscribeId, isSubscribe ("true" / "false"). */
    private Object subscribeStatus(Req req) {
        Db.User u = req.requireUser();
        Map<String, Object> row = own(req.db(), "subscriptions", u, req.str("subscribeId"));
        if (row == null) {
            return Resp.fail("订阅不存在");
        }
        boolean on = Boolean.parseBoolean(req.str("isSubscribe"));
        row.put("subscribeStatus", on);
        return Resp.ok(on ? "已开启订阅" : "已关闭订阅");
    }

    /** The data array another area serves at {@code path} (empty when nobody serves it). */
    private JsonArray dictionary(Req req, String path) throws Exception {
        Handler h = router.find(path);
        Object out = h == null ? null : h.handle(req);
        if (!(out instanceof Resp)) {
            return new JsonArray();
        }
        JsonElement data = JsonParser.parseString(new String(((Resp) out).bytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("data");
        return data != null && data.isJsonArray() ? data.getAsJsonArray() : new JsonArray();
    }

    private static String gencodeName(JsonArray codes, String id) {
        for (JsonElement e : codes) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("id") && id.equals(c.get("id").getAsString()) && c.has("gencodeName")) {
                return c.get("gencodeName").getAsString();
            }
        }
        return "";
    }

    /** The name of the node with this id anywhere in the category tree, or "". */
    private static String functionName(JsonArray nodes, String id) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            if (n.has("id") && id.equals(n.get("id").getAsString()) && n.has("name")) {
                return n.get("name").getAsString();
            }
            if (n.has("children") && n.get("children").isJsonArray()) {
                String name = functionName(n.getAsJsonArray("children"), id);
                if (!name.isEmpty()) {
                    return name;
                }
            }
        }
        return "";
    }

    // ---- HR ----

    /** Params: account, password (encrypted). Links the user to that enterprise account. */
    private Object enterpriseBind(Req req) {
        Db.User u = req.requireUser();
        JsonObject enterprise = enterprise(req.str("account"));
        if (enterprise == null || !enterprise.get("password").getAsString().equals(req.str("password"))) {
            return Resp.fail("企业账号或密码错误");
        }
        req.db().table("eprelations").removeAll(req.db().rowsOf("eprelations", u));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", u.id);
        row.put("account", req.str("account"));
        req.db().insert("eprelations", row);
        u.info.put("isHR", true);
        return Resp.ok("绑定成功");
    }

    private Object enterpriseUnbind(Req req) {
        Db.User u = req.requireUser();
        List<Map<String, Object>> rows = req.db().rowsOf("eprelations", u);
        if (rows.isEmpty()) {
            return Resp.fail("您还没有绑定企业账号");
        }
        req.db().table("eprelations").removeAll(rows);
        u.info.put("isHR", false);
        return Resp.ok("解绑成功");
    }

    private Object enterpriseCompanies(Req req) {
        List<Map<String, Object>> companies = companiesOf(req.db(), req.requireUser());
        if (companies == null) {
            return Resp.fail("您还没有绑定企业账号");
        }
        return Resp.ok("", Collections.singletonList(Collections.singletonMap("companys", companies)));
    }

    private Object companyList(Req req) {
        List<Map<String, Object>> companies = companiesOf(req.db(), req.requireUser());
        return companies == null ? Resp.fail("您还没有绑定企业账号") : Resp.ok("", companies);
    }

    /** GET ?uid=&compid=: the HR console page, the applicants to that company (its deliveries). */
    private Object hrPage(Req req) {
        Db db = req.db();
        Db.User hr = req.str("uid").matches("\\d+") ? db.userById(Long.parseLong(req.str("uid"))) : null;
        List<Map<String, Object>> companies = hr == null ? null : companiesOf(db, hr);
        String company = null;
        for (Map<String, Object> c : companies == null ? new ArrayList<Map<String, Object>>() : companies) {
            if (req.str("compid").equals(c.get("companyId"))) {
                company = String.valueOf(c.get("companyName"));
            }
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>应聘者</title></head><body>");
        if (company == null) {
            return html.append("<p>无权查看该公司的应聘者</p></body></html>").toString();
        }
        html.append("<h3>").append(escape(company)).append(" 的应聘者</h3><ul>");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        int n = 0;
        for (Map<String, Object> d : db.table("deliveries")) {
            Db.User seeker = d.get("userId") == null ? null : db.userById(Long.parseLong(String.valueOf(d.get("userId"))));
            if (seeker != null && req.str("compid").equals(String.valueOf(d.get("companyId")))) {
                String name = info(seeker, "realName").isEmpty() ? seeker.mobile : info(seeker, "realName");
                html.append("<li>").append(escape(name)).append(" 应聘 ").append(escape(String.valueOf(d.get("postName"))))
                        .append(" ").append(day.format(new Date(millis(d.get("createDate"))))).append("</li>");
                n++;
            }
        }
        return html.append("</ul><p>共").append(n).append("人</p></body></html>").toString();
    }

    /** The companies of the user's enterprise account as {companyId, companyName}; null if unbound. */
    private static List<Map<String, Object>> companiesOf(Db db, Db.User u) {
        List<Map<String, Object>> rows = db.rowsOf("eprelations", u);
        JsonObject enterprise = rows.isEmpty() ? null : enterprise(String.valueOf(rows.get(0).get("account")));
        if (enterprise == null) {
            return null;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : enterprise.getAsJsonArray("companies")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("companyId", e.getAsJsonObject().get("companyId").getAsString());
            m.put("companyName", e.getAsJsonObject().get("companyName").getAsString());
            out.add(m);
        }
        return out;
    }

    private static JsonObject enterprise(String account) {
        for (JsonElement e : Db.seed("resume").getAsJsonArray("enterprises")) {
            if (e.getAsJsonObject().get("account").getAsString().equals(account)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- helpers ----

    private static String channelName(String channelId) {
        for (JsonElement e : Db.seed("resume").getAsJsonArray("channels")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(channelId)) {
                return e.getAsJsonObject().get("channelName").getAsString();
            }
        }
        return null;
    }

    private static Map<String, Object> accountOn(Db db, Db.User u, String channelId) {
        for (Map<String, Object> row : db.rowsOf("channelaccounts", u)) {
            if (channelId.equals(row.get("channelId"))) {
                return row;
            }
        }
        return null;
    }

    /** The user's row of {@code table} with this id, or null. */
    private static Map<String, Object> own(Db db, String table, Db.User u, String id) {
        for (Map<String, Object> row : db.rowsOf(table, u)) {
            if (String.valueOf(row.get("id")).equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** Rows of page {@code currentpage} (1-based, 10 a page). */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Req req) {
        int p = req.str("currentpage").matches("\\d+") ? Math.max(1, Integer.parseInt(req.str("currentpage"))) : 1;
        int from = Math.min(rows.size(), (p - 1) * PAGE_SIZE);
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    private static long millis(Object v) {
        String s = v == null ? "" : String.valueOf(v).trim();
        return s.matches("\\d+") ? Long.parseLong(s) : 0L;
    }

    private static String info(Db.User u, String key) {
        Object v = u.info.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
