// Part of the backend stand-in (a replacement for the app's server, which can't be had). Test code only.
package stubserver;

import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints for profile, certification, settings, privacy and push (issue 3).
 *
 * Tables written here: "files" {userId, data (byte[])}, served back by GET /api/objfile/file?id=;
 * "shields" {userId, companyId, companyName}; "privacysettings" {userId, resumeOpenStatus,
 * entShieldStatus}; "msgsettings" {userId, msgType, remindStatus}; "tellus" {userId, content,
 * createDate}. User.info keys written: realName, idCard, idCardFrontUrl, idCardBackUrl,
 * verifyStatus, avatarUrl, position, companyName, residency, pushChannelId.
 */
public final class ProfileApi implements Api {
    /** Message-setting types: 1-5 reminders, 6 do-not-disturb, 99 all off. */
    private static final int[] MSG_TYPES = {1, 2, 3, 4, 5, 6, 99};

    @Override
    public void register(Router r) {
        r.add("/oapi/user/resetpassword", this::resetPassword);
        r.add("/api/user/logout", this::logout);
        r.add("/api/user/changepassword", this::changePassword);
        r.add("/api/user/changemobile", this::changeMobile);
        r.add("/api/user/changeemail", this::changeEmail);
        r.add("/api/bindpush", this::bindPush);
        r.add("/api/unbindpush", this::unbindPush);
        r.add("/api/userdetail/info2", this::profile);
        r.add("/api/userdetail/info", this::profile);
        r.add("/api/userdetail/verify/info", this::verifyInfo);
        r.add("/api/userdetail/update", this::updateProfile);
        r.add("/api/objfile/upload", this::uploadAvatar);
        r.add("/api/objfile/upload/identitycards", this::uploadIdCards);
        r.add("/api/objfile/file", this::file);
        r.add("/api/company/listbyname", this::companiesByName);
        r.add("/api/shield/company/add", this::addShield);
        r.add("/api/shield/company/list", this::listShields);
        r.add("/api/shield/company/delete", this::deleteShield);
        r.add("/api/privacysetting/info", this::privacyInfo);
        r.add("/api/privacysetting/update", this::privacyUpdate);
        r.add("/api/msgsetting/list", this::msgSettings);
        r.add("/api/msgsetting/setstatus", this::msgSettingStatus);
        r.add("/api/tellus/save", this::tellUs);
        r.add("/static/outer/protocol.html", req -> "<html><head><meta charset=\"utf-8\"><title>用户协议</title></head>"
                + "<body><h3>用户协议</h3><p>注册即表示您同意按本协议使用本服务，并对账号下的行为负责。</p>"
                + "<p>我们仅在提供求职服务所需的范围内使用您的个人信息。</p></body></html>");
        // Test hook: the last note a user sent through tellus/save ("" if none).
        r.add("/__stub/profile/tellus", req -> {
            Db.User u = req.db().userByMobile(req.str("mobile"));
            List<Map<String, Object>> notes = u == null ? new ArrayList<>() : req.db().rowsOf("tellus", u);
            return Resp.text(notes.isEmpty() ? "" : String.valueOf(notes.get(notes.size() - 1).get("content")));
        });
        // Test hook: the certification desk sets ?mobile='s verifyStatus to ?status= (4 approves).
        r.add("/__stub/profile/verify", req -> {
            req.db().userByMobile(req.str("mobile")).info.put("verifyStatus", Integer.parseInt(req.str("status")));
            return Resp.text("ok");
        });
        // Test hook: the account fields of the user with ?mobile= as JSON ({} if none).
        r.add("/__stub/profile/user", req -> {
            Db.User u = req.db().userByMobile(req.str("mobile"));
            Map<String, Object> m = new LinkedHashMap<>();
            if (u != null) {
                m.put("password", u.password);
                m.put("email", u.email);
                m.put("token", u.token);
                m.put("info", u.info);
            }
            return Resp.text(Resp.GSON.toJson(m));
        });
    }

    /** No base map. Params: mobile, verifycode (smstype 13), newpassword (encrypted). */
    private Object resetPassword(Req req) {
        Db db = req.db();
        Db.User u = db.userByMobile(req.str("mobile"));
        if (u == null) {
            return Resp.fail("该手机号未注册");
        }
        if (req.str("newpassword").isEmpty()) {
            return Resp.fail("新密码不能为空");
        }
        if (!db.useSmsCode(u.mobile, "13", req.str("verifycode"))) {
            return Resp.fail("验证码错误");
        }
        u.password = req.str("newpassword");
        return Resp.ok("密码重置成功");
    }

    /** Ends the session; the device gets no more pushes for this user. */
    private Object logout(Req req) {
        Db.User u = req.requireUser();
        u.token = null;
        u.info.remove("pushChannelId");
        return Resp.ok("已退出登录");
    }

    /** Params: password (old), newpassword; both encrypted by the app. */
    private Object changePassword(Req req) {
        Db.User u = req.requireUser();
        if (!u.password.equals(req.str("password"))) {
            return Resp.fail("旧密码错误");
        }
        if (req.str("newpassword").isEmpty()) {
            return Resp.fail("新密码不能为空");
        }
        u.password = req.str("newpassword");
        return Resp.ok("密码修改成功");
    }

    /** Params: verifycode (smstype 20, sent to the new number), mobile (new). Ends the session. */
    private Object changeMobile(Req req) {
        Db db = req.db();
        Db.User u = req.requireUser();
        String mobile = req.str("mobile");
        if (mobile.isEmpty()) {
            return Resp.fail("手机号不能为空");
        }
        if (db.userByMobile(mobile) != null) {
            return Resp.fail("该手机号已注册");
        }
        if (!db.useSmsCode(mobile, "20", req.str("verifycode"))) {
            return Resp.fail("验证码错误");
        }
        u.mobile = mobile;
        u.token = null;
        return Resp.ok("手机号修改成功");
    }

    /** Params: email, name (ignored). */
    private Object changeEmail(Req req) {
        Db.User u = req.requireUser();
        String email = req.str("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Resp.fail("邮箱格式不正确");
        }
        u.email = email;
        return Resp.ok("邮箱绑定成功");
    }

    /** Params: targetId (push channel). May come before login: then nothing is stored. */
    private Object bindPush(Req req) {
        Db.User u = req.user();
        if (req.str("targetId").isEmpty()) {
            return Resp.fail("targetId不能为空");
        }
        if (u != null) {
            u.info.put("pushChannelId", req.str("targetId"));
        }
        return Resp.ok("绑定成功");
    }

    /** Base only. Sent together with logout, which may already have ended the session. */
    private Object unbindPush(Req req) {
        Db.User u = req.user();
        if (u != null) {
            u.info.remove("pushChannelId");
        }
        return Resp.ok("解绑成功");
    }

    /** USER_PROFILE (spec #11), with the #12 names (name, jobTitle, company) from the same record. */
    private Object profile(Req req) {
        Db db = req.db();
        Db.User u = req.requireUser();
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("userId", String.valueOf(u.id));
        p.put("id", String.valueOf(u.id));
        p.put("userName", info(u, "realName", ""));
        p.put("name", info(u, "realName", ""));
        p.put("mobile", u.mobile);
        p.put("email", u.email);
        p.put("sex", info(u, "sex", 0));
        p.put("idCard", info(u, "idCard", ""));
        p.put("position", info(u, "position", ""));
        p.put("jobTitle", info(u, "position", ""));
        p.put("companyName", info(u, "companyName", ""));
        p.put("company", info(u, "companyName", ""));
        p.put("residency", info(u, "residency", ""));
        p.put("verifyStatus", info(u, "verifyStatus", 1));
        p.put("isHR", info(u, "isHR", false));
        p.put("trustValue", info(u, "trustValue", 0));
        p.put("scoreTrend", info(u, "scoreTrend", 0));
        p.put("resumeCount", db.rowsOf("resumes", u).size());
        p.put("postFavCount", db.rowsOf("postfavs", u).size());
        p.put("postNum", db.rowsOf("deliveries", u).size());
        p.put("subscribeNum", db.rowsOf("subscriptions", u).size());
        p.put("balancePtCashAva", info(u, "ptCashAva", 0));
        p.put("fileUrl", info(u, "avatarUrl", ""));
        return Resp.ok("", Collections.singletonList(p));
    }

    /** Params: uploadType=2. The name, raw ID number and the two card photos sent by #16. */
    private Object verifyInfo(Req req) {
        Db.User u = req.requireUser();
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("userName", info(u, "realName", ""));
        p.put("idCard", info(u, "idCard", ""));
        List<Map<String, Object>> files = new ArrayList<>();
        for (String key : new String[] {"idCardFrontUrl", "idCardBackUrl"}) {
            if (u.info.get(key) != null) {
                files.add(Collections.<String, Object>singletonMap("fileUrl", u.info.get(key)));
            }
        }
        p.put("fileVoList", files);
        return Resp.ok("", Collections.singletonList(p));
    }

    /** Params: id (the profile's id), companyName, position, residency. */
    private Object updateProfile(Req req) {
        Db.User u = req.requireUser();
        if (!String.valueOf(u.id).equals(req.str("id"))) {
            return Resp.fail("用户信息不存在");
        }
        u.info.put("companyName", req.str("companyName"));
        u.info.put("position", req.str("position"));
        u.info.put("residency", req.str("residency"));
        return Resp.ok("保存成功");
    }

    /** Multipart: fileStream (JPEG), format, uploadType=1. Answers data ["<url>"]. */
    private Object uploadAvatar(Req req) {
        Db.User u = req.requireUser();
        byte[] data = req.files.get("fileStream");
        if (data == null || data.length == 0) {
            return Resp.fail("上传文件不能为空");
        }
        String url = store(req, u, data);
        u.info.put("avatarUrl", url);
        return Resp.ok("上传成功", Collections.singletonList(url));
    }

    /** Multipart: identityPositiveAdr, identityOppositeAdr; query idCard, userName. Status 2 after. */
    private Object uploadIdCards(Req req) {
        Db.User u = req.requireUser();
        byte[] front = req.files.get("identityPositiveAdr");
        byte[] back = req.files.get("identityOppositeAdr");
        if (front == null || front.length == 0 || back == null || back.length == 0) {
            return Resp.fail("请上传身份证正反面照片");
        }
        if (req.str("userName").isEmpty() || req.str("idCard").isEmpty()) {
            return Resp.fail("姓名和身份证号不能为空");
        }
        int status = Integer.parseInt(String.valueOf(info(u, "verifyStatus", 1)));
        if (status == 2 || status == 4) {
            return Resp.fail(status == 2 ? "正在审核中，请勿再次提交" : "认证成功，请勿再次提交");
        }
        u.info.put("realName", req.str("userName"));
        u.info.put("idCard", req.str("idCard"));
        u.info.put("idCardFrontUrl", store(req, u, front));
        u.info.put("idCardBackUrl", store(req, u, back));
        u.info.put("verifyStatus", 2);
        return Resp.ok("提交成功，请等待审核");
    }

    /** GET ?id=: a stored upload. */
    private Object file(Req req) {
        for (Map<String, Object> row : req.db().table("files")) {
            if (String.valueOf(row.get("id")).equals(req.str("id"))) {
                return Resp.raw("image/jpeg", (byte[]) row.get("data"));
            }
        }
        return Resp.fail("文件不存在");
    }

    /** Params: companyName (part of a name). data [{companyId, companyName}] from the seed. */
    private Object companiesByName(Req req) {
        req.requireUser();
        String part = req.str("companyName");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : Db.seed("profile").getAsJsonArray("companies")) {
            String name = e.getAsJsonObject().get("companyName").getAsString();
            if (!part.isEmpty() && name.contains(part)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("companyId", e.getAsJsonObject().get("companyId").getAsString());
                row.put("companyName", name);
                out.add(row);
            }
        }
        return Resp.ok("", out);
    }

    /** Params: companyId, companyName. */
    private Object addShield(Req req) {
        Db db = req.db();
        Db.User u = req.requireUser();
        String companyId = req.str("companyId");
        if (companyId.isEmpty() || req.str("companyName").isEmpty()) {
            return Resp.fail("请选择要屏蔽的公司");
        }
        for (Map<String, Object> row : db.rowsOf("shields", u)) {
            if (companyId.equals(row.get("companyId"))) {
                return Resp.fail("已屏蔽该公司");
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", u.id);
        row.put("companyId", companyId);
        row.put("companyName", req.str("companyName"));
        db.insert("shields", row);
        return Resp.ok("屏蔽成功");
    }

    private Object listShields(Req req) {
        Db.User u = req.requireUser();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.db().rowsOf("shields", u)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(row.get("id")));
            m.put("companyName", row.get("companyName"));
            out.add(m);
        }
        return Resp.ok("", out);
    }

    /** Params: shieldEntId (a row of #48). */
    private Object deleteShield(Req req) {
        Db.User u = req.requireUser();
        Iterator<Map<String, Object>> it = req.db().table("shields").iterator();
        while (it.hasNext()) {
            Map<String, Object> row = it.next();
            if (String.valueOf(row.get("id")).equals(req.str("shieldEntId"))
                    && String.valueOf(u.id).equals(String.valueOf(row.get("userId")))) {
                it.remove();
                return Resp.ok("删除成功");
            }
        }
        return Resp.fail("屏蔽记录不存在");
    }

    private Object privacyInfo(Req req) {
        Db.User u = req.requireUser();
        Map<String, Object> s = privacyOf(req.db(), u);
        Map<String, Object> out = new LinkedHashMap<>(s);
        out.put("id", String.valueOf(s.get("id")));
        out.put("userId", String.valueOf(u.id));
        return Resp.ok("", Collections.singletonList(out));
    }

    /** Params: id, resumeOpenStatus, entShieldStatus ("true"/"false"). */
    private Object privacyUpdate(Req req) {
        Db.User u = req.requireUser();
        Map<String, Object> s = privacyOf(req.db(), u);
        if (!String.valueOf(s.get("id")).equals(req.str("id"))) {
            return Resp.fail("设置不存在");
        }
        s.put("resumeOpenStatus", Boolean.parseBoolean(req.str("resumeOpenStatus")));
        s.put("entShieldStatus", Boolean.parseBoolean(req.str("entShieldStatus")));
        return Resp.ok("设置成功");
    }

    private Object msgSettings(Req req) {
        Db.User u = req.requireUser();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : msgSettingsOf(req.db(), u)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(row.get("id")));
            m.put("msgType", row.get("msgType"));
            m.put("remindStatus", row.get("remindStatus"));
            out.add(m);
        }
        return Resp.ok("", out);
    }

    /** Params: id (a row of #117), remindStatus ("true"/"false"). */
    private Object msgSettingStatus(Req req) {
        Db.User u = req.requireUser();
        for (Map<String, Object> row : msgSettingsOf(req.db(), u)) {
            if (String.valueOf(row.get("id")).equals(req.str("id"))) {
                row.put("remindStatus", Boolean.parseBoolean(req.str("remindStatus")));
                return Resp.ok("设置成功");
            }
        }
        return Resp.fail("设置不存在");
    }

    /** Params: content. */
    private Object tellUs(Req req) {
        Db.User u = req.requireUser();
        if (req.str("content").isEmpty()) {
            return Resp.fail("内容不能为空");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", u.id);
        row.put("content", req.str("content"));
        row.put("createDate", Db.now());
        req.db().insert("tellus", row);
        return Resp.ok("感谢您的反馈");
    }

    private static Object info(Db.User u, String key, Object def) {
        Object v = u.info.get(key);
        return v == null ? def : v;
    }

    /** Stores an upload and answers the URL it is served at (on the app's API host). */
    private static String store(Req req, Db.User u, byte[] data) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", u.id);
        row.put("data", data);
        return "http://cxapi.jobsite.example/api/objfile/file?id=" + req.db().insert("files", row).get("id");
    }

    /** The user's privacy row, made on first use: resume open, no company blocking. */
    private static Map<String, Object> privacyOf(Db db, Db.User u) {
        List<Map<String, Object>> rows = db.rowsOf("privacysettings", u);
        if (!rows.isEmpty()) {
            return rows.get(0);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", u.id);
        row.put("resumeOpenStatus", true);
        row.put("entShieldStatus", false);
        return db.insert("privacysettings", row);
    }

    /** The user's message settings, made on first use: reminders on, do-not-disturb and all-off off. */
    private static List<Map<String, Object>> msgSettingsOf(Db db, Db.User u) {
        List<Map<String, Object>> rows = db.rowsOf("msgsettings", u);
        if (rows.isEmpty()) {
            for (int type : MSG_TYPES) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userId", u.id);
                row.put("msgType", type);
                row.put("remindStatus", type <= 5);
                rows.add(db.insert("msgsettings", row));
            }
        }
        return rows;
    }
}
