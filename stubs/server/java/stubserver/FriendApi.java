// Part of the backend stand-in (a replacement for the app's server, which can't be had). Test code only.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Endpoints for friends, friend categories and chat groups of the app's own server (issue 8).
 * Friendships are the chat service's ({@code db.chat}); the rest lives in these tables:
 * <pre>
 * categories        {id, userId, groupName, sort}           a user's friend categories (分组)
 * categorymembers   {id (objId), userId, categoryId, friend} a friend (chat username) in one of them
 * chatgroups        {id, userId (owner), groupId (chat group id), groupName, type, notice}
 * trusttrans        {id, fromUserId, toUserId, status (0 pending, 1 agreed, 2 refused, 3 expired), createDate}
 * messages          category 7 rows for the addressee of a trusttrans (fields as spec 4.1 Message)
 * smsinvites        {id, userId, mobile, createDate}
 * </pre>
 * A FRIEND's accountId is the friend's chat username. Test hook:
 * {@code /__stub/friends/profile?mobile=&nickname=&companyName=...} sets a user's nickname and
 * other profile fields (User.info).
 */
public final class FriendApi implements Api {
    private static final String BASE = "http://cxapi.jobsite.example";

    @Override
    public void register(Router r) {
        r.add("/api/easemob/getfriendlist", this::friendList);
        r.add("/api/easemob/getstrangelist", this::strangers);
        r.add("/api/easemob/getfriendbyaccounts", this::byAccounts);
        r.add("/api/easemob/getfriendbyid", this::byId);
        r.add("/api/easemob/delfriendfromgroup", this::delFromCategories);
        r.add("/api/easemob/getfriendsfromcolleague", this::colleagues);
        r.add("/api/easemob/getfriendsfromcontact", this::contacts);
        r.add("/api/easemob/smsinvite", this::smsInvite);
        r.add("/api/easemob/qrimage", req -> WalletApi.qrImage(req.str("text")));
        r.add("/api/chatgroup/list", this::categoryList);
        r.add("/api/chatgroup/save", this::save);
        r.add("/api/chatgroup/update", this::update);
        r.add("/api/chatgroup/delete", this::delete);
        r.add("/api/chatgroup/info", this::groupInfo);
        r.add("/api/chatgroup/scan", this::scan);
        r.add("/api/chatgroup/joininfo", this::joinInfo);
        r.add("/api/chatgroup/addmembertogroup", this::addMember);
        r.add("/api/chatgroup/removememberfromgroup", this::removeMember);
        r.add("/api/chatgroup/move", this::move);
        r.add("/api/chatgroup/changeorder", this::changeOrder);
        r.add("/api/trusttrans/save", this::trustTransSave);
        r.add("/__stub/friends/profile", req -> {
            Db.User u = req.db().userByMobile(req.str("mobile"));
            for (Map.Entry<String, String> e : req.query.entrySet()) {
                if (e.getKey().equals("nickname")) {
                    u.nickname = e.getValue();
                } else if (!e.getKey().equals("mobile")) {
                    u.info.put(e.getKey(), e.getValue());
                }
            }
            return Resp.text("ok");
        });
    }

    // ---- friends ----

    /** The caller's friends (FRIEND rows), sorted by initial. */
    private Object friendList(Req req) {
        Db.User me = req.requireUser();
        Db db = req.db();
        List<Map<String, Object>> out = new ArrayList<>();
        for (String chatUser : db.chat.contactsOf(me.chatUser)) {
            Db.User u = db.userByChatUser(chatUser);
            Map<String, Object> row = person(u);
            row.put("userId", u.id);
            row.put("accountId", u.chatUser);
            Map<String, Object> member = membership(db, me, chatUser);
            Map<String, Object> category = member == null ? null : find(db, "categories", member.get("categoryId"));
            row.put("groupId", category == null ? "" : category.get("id"));
            row.put("groupName", category == null ? "" : category.get("groupName"));
            row.put("objId", member == null ? "" : member.get("id"));
            out.add(row);
        }
        return Resp.ok("", sortByGroup(out));
    }

    /** Users other than the caller whose mobile is the text or whose nickname contains it. */
    private Object strangers(Req req) {
        Db.User me = req.requireUser();
        String text = req.str("mobileOrName");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Db.User u : req.db().users) {
            if (u == me || text.isEmpty()
                    || !(u.mobile.equals(text) || (!u.nickname.isEmpty() && u.nickname.contains(text)))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("username", u.chatUser);
            row.put("nickname", u.nickname);
            row.put("mobile", u.mobile);
            row.put("headPortraitPath", str(u.info.get("avatarUrl")));
            row.put("friendStatus", friendStatus(req.db(), me, u));
            out.add(row);
        }
        return Resp.ok("", out);
    }

    /** FRIEND_DETAIL of each chat username in accounts ("@" between them). */
    private Object byAccounts(Req req) {
        Db.User me = req.requireUser();
        List<Map<String, Object>> out = new ArrayList<>();
        for (String account : req.str("accounts").split("@")) {
            Db.User u = req.db().userByChatUser(account.trim());
            if (u != null) {
                out.add(detail(req.db(), me, u));
            }
        }
        return Resp.ok("", out);
    }

    private Object byId(Req req) {
        Db.User me = req.requireUser();
        Db.User u = userById(req.db(), req.str("targetId"));
        if (u == null) {
            return Resp.fail("用户不存在");
        }
        return Resp.ok("", Collections.singletonList(detail(req.db(), me, u)));
    }

    /** The friend (chat username) who ended the friendship leaves the caller's categories. */
    private Object delFromCategories(Req req) {
        Db.User me = req.requireUser();
        Map<String, Object> member = membership(req.db(), me, req.str("username"));
        if (member != null) {
            req.db().table("categorymembers").remove(member);
        }
        return Resp.ok("删除成功");
    }

    /** Users with the caller's company (User.info companyName). */
    private Object colleagues(Req req) {
        Db.User me = req.requireUser();
        String company = str(me.info.get("companyName"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Db.User u : req.db().users) {
            if (u != me && !company.isEmpty() && company.equals(str(u.info.get("companyName")))) {
                Map<String, Object> row = person(u);
                row.put("companyName", company);
                row.put("friendStatus", friendStatus(req.db(), me, u));
                out.add(row);
            }
        }
        return Resp.ok("", sortByGroup(out));
    }

    /**
     * Params: contacts = JSON text [{name, mobile}] of the phone's contacts. A row each (the
     * caller's own number and repeats left out): friend 1, user 2, not a user 3 (username "").
     */
    private Object contacts(Req req) {
        Db.User me = req.requireUser();
        JsonArray contacts;
        try {
            contacts = JsonParser.parseString(req.str("contacts")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Resp.fail("通讯录格式错误");
        }
        Set<String> seen = new LinkedHashSet<>();
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : contacts) {
            JsonObject c = e.getAsJsonObject();
            String mobile = c.has("mobile") ? c.get("mobile").getAsString() : "";
            String name = c.has("name") && !c.get("name").isJsonNull() ? c.get("name").getAsString() : "";
            if (mobile.isEmpty() || mobile.equals(me.mobile) || !seen.add(mobile)) {
                continue;
            }
            Db.User u = req.db().userByMobile(mobile);
            Map<String, Object> row;
            if (u != null) {
                row = person(u);
                if (u.nickname.isEmpty()) {
                    row.put("nickname", name);
                    row.put("group", initial(name, mobile));
                }
                row.put("friendStatus", friendStatus(req.db(), me, u));
            } else {
                row = new LinkedHashMap<>();
                row.put("username", "");
                row.put("nickname", name);
                row.put("mobile", mobile);
                row.put("headUrl", "");
                row.put("group", initial(name, mobile));
                row.put("friendStatus", 3);
            }
            out.add(row);
        }
        return Resp.ok("", sortByGroup(out));
    }

    private Object smsInvite(Req req) {
        Db.User me = req.requireUser();
        if (req.str("mobile").isEmpty()) {
            return Resp.fail("手机号不能为空");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", me.id);
        row.put("mobile", req.str("mobile"));
        row.put("createDate", Db.now());
        req.db().insert("smsinvites", row);
        return Resp.ok("邀请短信已发送");
    }

    // ---- categories and chat groups ----

    /** The caller's categories in order, each with its friends. */
    private Object categoryList(Req req) {
        Db.User me = req.requireUser();
        Db db = req.db();
        List<Map<String, Object>> cats = db.rowsOf("categories", me);
        cats.sort(Comparator.comparingLong(c -> Long.parseLong(str(c.get("sort")))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : cats) {
            List<Map<String, Object>> members = new ArrayList<>();
            for (Map<String, Object> m : db.rowsOf("categorymembers", me)) {
                if (same(m.get("categoryId"), c.get("id"))) {
                    Db.User u = db.userByChatUser((String) m.get("friend"));
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("objId", m.get("id"));
                    row.put("username", u.chatUser);
                    row.put("nickname", u.nickname.isEmpty() ? u.mobile : u.nickname);
                    row.put("headUrl", str(u.info.get("avatarUrl")));
                    members.add(row);
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", c.get("id"));
            row.put("groupName", c.get("groupName"));
            row.put("persChatAccountVoList", members);
            out.add(row);
        }
        return Resp.ok("", out);
    }

    /** With groupId: the mirror of a chat group the caller owns; else a new category (groupName). */
    private Object save(Req req) {
        Db.User me = req.requireUser();
        Db db = req.db();
        String groupName = req.str("groupName");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", me.id);
        if (!req.str("groupId").isEmpty()) {
            ChatApi.Group g = db.chat.group(req.str("groupId"));
            if (g == null || !g.owner.equals(me.chatUser)) {
                return Resp.fail("群组不存在");
            }
            row.put("groupId", g.id);
            row.put("groupName", groupName);
            row.put("type", req.str("type"));
            row.put("notice", req.str("notice"));
            db.insert("chatgroups", row);
            return Resp.ok("创建成功");
        }
        String refused = checkCategoryName(db, me, groupName);
        if (refused != null) {
            return Resp.fail(refused);
        }
        row.put("groupName", groupName);
        row.put("sort", (long) db.rowsOf("categories", me).size());
        db.insert("categories", row);
        return Resp.ok("添加成功");
    }

    /** id of a chat group mirror (its owner: groupName or notice) or of a category (groupName). */
    private Object update(Req req) {
        Db.User me = req.requireUser();
        Db db = req.db();
        Map<String, Object> group = find(db, "chatgroups", req.str("id"));
        if (group != null) {
            ChatApi.Group g = db.chat.group((String) group.get("groupId"));
            if (g == null || !g.owner.equals(me.chatUser)) {
                return Resp.fail("只有群主可以修改");
            }
            if (req.param("groupName") != null) {
                group.put("groupName", req.str("groupName"));
            }
            if (req.param("notice") != null) {
                group.put("notice", req.str("notice"));
            }
            return Resp.ok("修改成功");
        }
        Map<String, Object> category = mine(db, "categories", me, req.str("id"));
        if (category == null) {
            return Resp.fail("分组不存在");
        }
        String refused = checkCategoryName(db, me, req.str("groupName"));
        if (refused != null) {
            return Resp.fail(refused);
        }
        category.put("groupName", req.str("groupName"));
        return Resp.ok("修改成功");
    }

    /** A chat group mirror of the caller, or a category (its friends go back to 全部). */
    private Object delete(Req req) {
        Db.User me = req.requireUser();
        Db db = req.db();
        Map<String, Object> group = mine(db, "chatgroups", me, req.str("id"));
        if (group != null) {
            db.table("chatgroups").remove(group);
            return Resp.ok("删除成功");
        }
        Map<String, Object> category = mine(db, "categories", me, req.str("id"));
        if (category == null) {
            return Resp.fail("分组不存在");
        }
        db.table("categories").remove(category);
        for (Iterator<Map<String, Object>> it = db.table("categorymembers").iterator(); it.hasNext(); ) {
            if (same(it.next().get("categoryId"), category.get("id"))) {
                it.remove();
            }
        }
        return Resp.ok("删除成功");
    }

    /** By chat group id: [{id, notice, qrcodeUrl}]; the QR holds the scan URL of the group. */
    private Object groupInfo(Req req) {
        req.requireUser();
        Map<String, Object> group = byGroupId(req.db(), req.str("groupId"));
        if (group == null) {
            return Resp.fail("群组不存在");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", group.get("id"));
        row.put("notice", group.get("notice"));
        row.put("qrcodeUrl", BASE + "/api/easemob/qrimage?text="
                + enc(BASE + "/api/chatgroup/scan?groupId=" + group.get("groupId")));
        return Resp.ok("", Collections.singletonList(row));
    }

    /** A scanned group QR: open the join step in the app (openmode "a"). */
    private Object scan(Req req) {
        req.requireUser();
        if (byGroupId(req.db(), req.str("groupId")) == null) {
            return Resp.fail("群组不存在");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("openmode", "a");
        row.put("url", BASE + "/api/chatgroup/joininfo?groupId=" + req.str("groupId"));
        return Resp.ok("", Collections.singletonList(row));
    }

    /** The join step: the chat group id to join, extra "groupId". */
    private Object joinInfo(Req req) {
        req.requireUser();
        Map<String, Object> group = byGroupId(req.db(), req.str("groupId"));
        if (group == null) {
            return Resp.fail("群组不存在");
        }
        return Resp.ok("", group.get("groupId")).extra("groupId");
    }

    /** accountId (a friend's chat username) into the category persGroupId. */
    private Object addMember(Req req) {
        Db.User me = req.requireUser();
        Db db = req.db();
        Map<String, Object> category = mine(db, "categories", me, req.str("persGroupId"));
        String friend = req.str("accountId");
        if (category == null) {
            return Resp.fail("分组不存在");
        }
        if (!db.chat.areContacts(me.chatUser, friend)) {
            return Resp.fail("对方不是你的好友");
        }
        if (membership(db, me, friend) != null) {
            return Resp.fail("该好友已在分组中");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", me.id);
        row.put("categoryId", category.get("id"));
        row.put("friend", friend);
        db.insert("categorymembers", row);
        return Resp.ok("添加成功");
    }

    private Object removeMember(Req req) {
        Db.User me = req.requireUser();
        Map<String, Object> member = mine(req.db(), "categorymembers", me, req.str("id"));
        if (member == null) {
            return Resp.fail("该好友不在分组中");
        }
        req.db().table("categorymembers").remove(member);
        return Resp.ok("移除成功");
    }

    private Object move(Req req) {
        Db.User me = req.requireUser();
        Db db = req.db();
        Map<String, Object> member = mine(db, "categorymembers", me, req.str("objId"));
        Map<String, Object> target = mine(db, "categories", me, req.str("targetGroupId"));
        if (member == null || !same(member.get("categoryId"), req.str("sourceGroupId"))) {
            return Resp.fail("该好友不在原分组中");
        }
        if (target == null) {
            return Resp.fail("分组不存在");
        }
        member.put("categoryId", target.get("id"));
        return Resp.ok("移动成功");
    }

    /** ids: the caller's category ids in the new order (comma separated). */
    private Object changeOrder(Req req) {
        Db.User me = req.requireUser();
        String[] ids = req.str("ids").split(",");
        List<Map<String, Object>> cats = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> c = mine(req.db(), "categories", me, id.trim());
            if (c == null) {
                return Resp.fail("分组不存在");
            }
            cats.add(c);
        }
        for (int i = 0; i < cats.size(); i++) {
            cats.get(i).put("sort", (long) i);
        }
        return Resp.ok("排序成功");
    }

    // ---- mutual integrity check ----

    /** A pending TrustTrans with a friend, and a category-7 message for that friend. */
    private Object trustTransSave(Req req) {
        Db.User me = req.requireUser();
        Db db = req.db();
        Db.User target = userById(db, req.str("targetUserid"));
        if (target == null || target == me) {
            return Resp.fail("用户不存在");
        }
        if (!db.chat.areContacts(me.chatUser, target.chatUser)) {
            return Resp.fail("只能与好友互查橙度");
        }
        Map<String, Object> last = lastTrustTrans(db, me, target);
        int status = last == null ? 3 : Integer.parseInt(str(last.get("status")));
        if (status == 0) {
            return Resp.fail("已申请，等待对方确认");
        }
        if (status == 1) {
            return Resp.fail("已在互查中");
        }
        Map<String, Object> tt = new LinkedHashMap<>();
        tt.put("fromUserId", me.id);
        tt.put("toUserId", target.id);
        tt.put("status", 0);
        tt.put("createDate", Db.now());
        tt = db.insert("trusttrans", tt);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("userId", target.id);
        msg.put("category", 7);
        msg.put("title", "橙度互查申请");
        msg.put("content", (me.nickname.isEmpty() ? me.mobile : me.nickname) + "申请与你互查橙度");
        msg.put("createDate", Db.now());
        msg.put("isread", 0);
        msg.put("refId", tt.get("id"));
        msg.put("fromUserid", me.id);
        msg.put("refStatus", 0);
        db.insert("messages", msg);
        return Resp.ok("申请已发送，等待对方确认");
    }

    // ---- helpers ----

    /** username, nickname, mobile, headUrl and group of a user. */
    private static Map<String, Object> person(Db.User u) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("username", u.chatUser);
        row.put("nickname", u.nickname);
        row.put("mobile", u.mobile);
        row.put("headUrl", str(u.info.get("avatarUrl")));
        row.put("group", initial(u.nickname, u.mobile));
        return row;
    }

    private static Map<String, Object> detail(Db db, Db.User me, Db.User u) {
        Map<String, Object> row = person(u);
        row.remove("group");
        row.put("userId", u.id);
        row.put("sex", str(u.info.get("sex")));
        row.put("position", str(u.info.get("position")));
        row.put("residency", str(u.info.get("residency")));
        row.put("trustValue", u.info.containsKey("trustValue") ? u.info.get("trustValue") : "");
        row.put("trustQrcodeUrl", u.info.containsKey("trustQrcodeUrl") ? str(u.info.get("trustQrcodeUrl"))
                : BASE + "/api/easemob/qrimage?text=trust-" + u.id);
        Map<String, Object> last = lastTrustTrans(db, me, u);
        row.put("trustTransStatus", last == null ? 3 : Integer.parseInt(str(last.get("status"))));
        row.put("friendStatusName", db.chat.areContacts(me.chatUser, u.chatUser) ? "好友" : "");
        return row;
    }

    private static int friendStatus(Db db, Db.User me, Db.User u) {
        return db.chat.areContacts(me.chatUser, u.chatUser) ? 1 : 2;
    }

    /** The latest TrustTrans between the two users, either way, or null. */
    private static Map<String, Object> lastTrustTrans(Db db, Db.User a, Db.User b) {
        Map<String, Object> last = null;
        for (Map<String, Object> t : db.table("trusttrans")) {
            if ((same(t.get("fromUserId"), a.id) && same(t.get("toUserId"), b.id))
                    || (same(t.get("fromUserId"), b.id) && same(t.get("toUserId"), a.id))) {
                last = t;
            }
        }
        return last;
    }

    /** The upper-case first letter of the name (else of the fallback), or "#". */
    private static String initial(String name, String fallback) {
        String s = name == null || name.isEmpty() ? fallback : name;
        char c = s.isEmpty() ? '#' : Character.toUpperCase(s.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /** Sorted by group, "#" last. */
    private static List<Map<String, Object>> sortByGroup(List<Map<String, Object>> rows) {
        rows.sort(Comparator.comparing(r -> "#".equals(r.get("group")) ? "~" : (String) r.get("group")));
        return rows;
    }

    private static String checkCategoryName(Db db, Db.User me, String groupName) {
        if (groupName.isEmpty()) {
            return "请输入分组的名称";
        }
        if (groupName.equals("全部")) {
            return "分组已存在";
        }
        for (Map<String, Object> c : db.rowsOf("categories", me)) {
            if (groupName.equals(c.get("groupName"))) {
                return "分组已存在";
            }
        }
        return null;
    }

    private static Map<String, Object> membership(Db db, Db.User me, String friend) {
        for (Map<String, Object> m : db.rowsOf("categorymembers", me)) {
            if (friend.equals(m.get("friend"))) {
                return m;
            }
        }
        return null;
    }

    private static Map<String, Object> byGroupId(Db db, String groupId) {
        for (Map<String, Object> g : db.table("chatgroups")) {
            if (groupId.equals(g.get("groupId"))) {
                return g;
            }
        }
        return null;
    }

    private static Map<String, Object> find(Db db, String table, Object id) {
        for (Map<String, Object> row : db.table(table)) {
            if (same(row.get("id"), id)) {
                return row;
            }
        }
        return null;
    }

    /** The row with this id in the table if it is the user's. */
    private static Map<String, Object> mine(Db db, String table, Db.User me, String id) {
        Map<String, Object> row = find(db, table, id);
        return row != null && same(row.get("userId"), me.id) ? row : null;
    }

    private static Db.User userById(Db db, String id) {
        try {
            return db.userById(Long.parseLong(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
