// Part of the backend stand-in (a replacement for the app's server, which can't be had). Test code only.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Verify codes, register, login, and the job intention that login asks about. */
public final class AccountApi implements Api {
    @Override
    public void register(Router r) {
        r.add("/verifycode/getmobilevc", this::sendCode);
        r.add("/oapi/user/register", this::registerUser);
        r.add("/oapi/user/login", this::login);
        r.add("/api/attention/post/querybyuid", this::queryPost);
        r.add("/api/attention/post/save", this::savePost);
        // Test hook: the last code sent to ?mobile=, as plain text ("" if none).
        r.add("/__stub/smscode", req -> {
            String code = req.db().lastSmsCode.get(req.str("mobile"));
            return Resp.text(code == null ? "" : code);
        });
    }

    /** Query: bizsys, smstype (10 register, 13 reset password, 20 change mobile / withdraw), mobile. */
    private Object sendCode(Req req) {
        String mobile = req.str("mobile");
        if (mobile.isEmpty()) {
            return Resp.fail("手机号不能为空");
        }
        req.db().newSmsCode(mobile, req.str("smstype"));
        return Resp.ok("验证码已发送");
    }

    /** Params: mobile, verifycode (smstype 10), password (encrypted by the app). */
    private Object registerUser(Req req) {
        Db db = req.db();
        String mobile = req.str("mobile");
        String password = req.str("password");
        if (mobile.isEmpty() || password.isEmpty()) {
            return Resp.fail("手机号和密码不能为空");
        }
        if (db.userByMobile(mobile) != null) {
            return Resp.fail("该手机号已注册");
        }
        if (!db.useSmsCode(mobile, "10", req.str("verifycode"))) {
            return Resp.fail("验证码错误");
        }
        db.addUser(mobile, password);
        return Resp.ok("注册成功");
    }

    /**
     * Params: mobile, password. OK: extra = session, data = [token, "<user JSON>"] where the user
     * JSON has username/password (chat account), token and nickname (left out when empty).
     */
    private Object login(Req req) {
        Db db = req.db();
        Db.User u = db.userByMobile(req.str("mobile"));
        if (u == null) {
            return Resp.fail("该手机号未注册").extra("");
        }
        if (!u.password.equals(req.str("password"))) {
            return Resp.fail("密码错误").extra("");
        }
        String token = db.newToken(u);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("username", u.chatUser);
        user.put("password", u.chatPassword);
        user.put("token", token);
        // The app may re-parse this from a {k=v, ...} text with lenient Gson: only simple values.
        String nick = u.nickname == null ? "" : u.nickname.replaceAll("[\\s{}\\[\\]/\\\\:,=;#\"']", "");
        if (!nick.isEmpty() && !nick.matches("[-+.0-9eE]+")) {
            user.put("nickname", nick);
        }
        List<Object> data = new ArrayList<>();
        data.add(token);
        data.add(Resp.GSON.toJson(user));
        return Resp.ok("登录成功", data).extra(token);
    }

    /** code 0 with [{id, city, postName}] when the user has a job intention, else code 1. */
    private Object queryPost(Req req) {
        Db.User u = req.requireUser();
        if (u.attention == null) {
            return Resp.fail("未设置求职意向");
        }
        return Resp.ok("", Collections.singletonList(new LinkedHashMap<>(u.attention)));
    }

    /** Params: postName, city. Creates or replaces the user's one job intention. */
    private Object savePost(Req req) {
        return writeAttention(req, "保存成功");
    }

    /** Sets the user's one job intention from postName and city (keeping its id); SAVEPOST and UPDATEPOST. */
    static Object writeAttention(Req req, String okMsg) {
        Db.User u = req.requireUser();
        String postName = req.str("postName");
        String city = req.str("city");
        if (postName.isEmpty() || city.isEmpty()) {
            return Resp.fail("必须填写期待职位、期待城市");
        }
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", u.attention == null ? req.db().nextId() : u.attention.get("id"));
        a.put("city", city);
        a.put("postName", postName);
        u.attention = a;
        return Resp.ok(okMsg);
    }
}
