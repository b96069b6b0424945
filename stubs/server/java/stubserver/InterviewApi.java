// Part of the backend stand-in (a replacement for the app's server, which can't be had). Test code only.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints for interviews, offers, trainings and the Discover tab (issue 6).
 *
 * Table "candidates": one interview/offer process of a user (spec 4.1 Candidate): id
 * (= candidateId), userId, postId, companyId, postName, companyName, contactName, contactPhone,
 * needCarry, interviewAddr, interviewTime; inviteStatus (0 pending, 1 accepted, 3 refused),
 * interviewStatus (null until accepted; 0 to come, 1 on the way, 2 in the interview, 4 finished,
 * 5 given up), statusName, evalCompStatus; offered, joinStatus (null while the offer is pending;
 * 0 accepted, 1 joined, 2 refused, 3 no-show), joinTime, joinPost, joinAddr, healthCheck;
 * interviewCreateDate, candidateUpdateDate, joinCreateDate, joinUpdateDate; hiddenInterview,
 * hiddenOffer; deliveryId (a row of "deliveries", whose feedStatus follows).
 * Table "signups": userId, trainId, payStatus, checkinStatus, evalStatus, evalContext.
 * Table "orders": trade_id, userId, signUpId, amount (yuan), payType, status.
 * Trainings come from seed-trains.json, their times given relative to the server's start.
 */
public final class InterviewApi implements Api {
    private static final int PAGE = 10;
    private static final String HOST = "http://cxapi.jobsite.example";
    private static final long HOUR = 3600_000L;

    /** The server's start, the base of the trainings' times. */
    private final long start = Db.now();

    @Override
    public void register(Router router) {
        Routes r = new Routes(router);
        r.add("/api/interview/list/new", this::interviewList);
        r.add("/api/interview/invite/detail", req -> detail(req, false));
        r.add("/api/interview/interviewee/detail", req -> detail(req, true));
        r.add("/api/interview/isaccept", this::answerInvite);
        r.add("/api/interview/setout", this::setOut);
        r.add("/api/interview/cancel", this::cancel);
        r.add("/api/interview/change", this::change);
        r.add("/api/interview/interviewee/evaluate", this::evaluate);
        r.add("/api/interview/delete", this::deleteInterview);
        r.add("/api/interview/offer/list/new", this::offerList);
        r.add("/api/interview/offer/info", this::offerInfo);
        r.add("/api/interview/offer/isaccept", this::answerOffer);
        r.add("/api/interview/offer/delete", this::deleteOffer);
        r.add("/api/discover/friends", this::discoverFriends);
        r.add("/api/discover/trains", req -> trainList(req, false));
        r.add("/api/train/listforme", req -> trainList(req, true));
        r.add("/api/train/info", req -> trainInfo(req, true));
        r.add("/api/train/info2", req -> trainInfo(req, false));
        r.add("/api/train/signup", this::signUp);
        r.add("/api/train/eval", this::trainEval);
        r.add("/api/train/pay", this::trainPay);
        r.add("/files/train", this::trainFile);
        r.add("/qr/code.png", req -> WalletApi.qrImage(req.str("text")));
        // Test hooks: what HR and the training desk do.
        r.add("/__stub/interview/invite", this::hookInvite);
        r.add("/__stub/interview/scan", this::hookScan);
        r.add("/__stub/interview/result", this::hookResult);
        r.add("/__stub/interview/offer", this::hookOffer);
        r.add("/__stub/interview/checkin", this::hookCheckin);
        r.add("/__stub/interview/traininvite", this::hookTrainInvite);
        r.add("/__stub/interview/gold", this::hookGold);
    }

    /** Adds routes whose {@link Fail} ends the request with code 1 and its message. */
    private static final class Routes {
        private final Router router;

        Routes(Router router) {
            this.router = router;
        }

        void add(String path, Handler h) {
            router.add(path, req -> {
                try {
                    return h.handle(req);
                } catch (Fail f) {
                    return Resp.fail(f.getMessage());
                }
            });
        }
    }

    // ---- interviews -------------------------------------------------------------------------

    /** type 1 invitations, 2 upcoming, 3 finished; rows grouped by day. */
    private Object interviewList(Req req) {
        Db.User u = req.requireUser();
        String type = req.str("type");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : req.db().rowsOf("candidates", u)) {
            if (Boolean.TRUE.equals(c.get("hiddenInterview"))) {
                continue;
            }
            Integer invite = (Integer) c.get("inviteStatus");
            Integer status = (Integer) c.get("interviewStatus");
            boolean in = "1".equals(type) ? invite != 1
                    : "2".equals(type) ? status != null && status < 4
                    : "3".equals(type) && status != null && status >= 4;
            if (in) {
                rows.add(c);
            }
        }
        String groupBy = "1".equals(type) ? "interviewCreateDate" : "2".equals(type) ? "interviewTime" : "candidateUpdateDate";
        return Resp.ok("", grouped(req, rows, groupBy, "candidateId", "postName",
                "companyName", "statusName", "inviteStatus", "interviewStatus", "interviewTime",
                "interviewAddr", "evalCompStatus"));
    }

    /** #51 (invitation) and #53 (accepted interview, with its QR code and my evaluation). */
    private Object detail(Req req, boolean interviewee) {
        Map<String, Object> c = candidate(req);
        Map<String, Object> d = pick(c, "interviewTime", "postName", "companyName", "contactName",
                "contactPhone", "needCarry", "interviewAddr", "statusName");
        if (interviewee) {
            d.put("qrcodeUrl", qr("scan?candidateId=" + c.get("id") + "&what=interview"));
            Map<String, Object> vo = new LinkedHashMap<>();
            for (Map<String, Object> e : req.db().table("evaluations")) {
                if (c.get("id").equals(e.get("candidateId"))) {
                    vo.put("evalContent", e.get("content"));
                }
            }
            d.put("intervieweeEvalVo", vo);
        }
        return Resp.ok("", Collections.singletonList(d));
    }

    /** #52: status 1; isAccept true moves the invitation to the upcoming list. */
    private Object answerInvite(Req req) {
        Map<String, Object> c = candidate(req);
        if ((Integer) c.get("inviteStatus") != 0) {
            return Resp.fail("该邀请已处理");
        }
        if ("true".equals(req.str("isAccept"))) {
            c.put("inviteStatus", 1);
            c.put("interviewStatus", 0);
            set(c, "待面试");
            return Resp.ok("已接受面试邀请");
        }
        if (req.str("reason").isEmpty()) {
            return Resp.fail("请选择拒绝理由");
        }
        c.put("inviteStatus", 3);
        c.put("refuseReason", req.str("reason"));
        set(c, "已拒绝");
        feed(req.db(), c, 5);
        lowerTrust(req.requireUser());
        return Resp.ok("已拒绝面试邀请");
    }

    private Object setOut(Req req) {
        Map<String, Object> c = upcoming(req);
        if ((Integer) c.get("interviewStatus") != 0) {
            return Resp.fail("当前状态不能出发");
        }
        c.put("interviewStatus", 1);
        set(c, "已出发");
        return Resp.ok("祝您面试顺利");
    }

    private Object cancel(Req req) {
        Map<String, Object> c = upcoming(req);
        c.put("interviewStatus", 5);
        set(c, "已放弃");
        lowerTrust(req.requireUser());
        return Resp.ok("已放弃面试");
    }

    /** #56: changeDate "yyyy-MM-dd HH:mm" in the future becomes the interview time. */
    private Object change(Req req) {
        Map<String, Object> c = upcoming(req);
        long when;
        try {
            when = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(req.str("changeDate")).getTime();
        } catch (ParseException e) {
            return Resp.fail("时间格式错误");
        }
        if (when < Db.now() || req.str("changeReason").isEmpty()) {
            return Resp.fail("变更时间须晚于当前时间并填写原因");
        }
        c.put("interviewTime", when);
        c.put("changeReason", req.str("changeReason"));
        set(c, (String) c.get("statusName"));
        return Resp.ok("更改成功");
    }

    /** #57: one evaluation of the company per finished interview. */
    private Object evaluate(Req req) {
        Map<String, Object> c = candidate(req);
        Integer status = (Integer) c.get("interviewStatus");
        if (status == null || status != 4 || (Integer) c.get("evalCompStatus") != 0) {
            return Resp.fail("该面试不能评价");
        }
        if (req.str("evalContent").isEmpty()) {
            return Resp.fail("评论的内容不能为空");
        }
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("userId", c.get("userId"));
        e.put("companyId", c.get("companyId"));
        e.put("postId", c.get("postId"));
        e.put("postName", c.get("postName"));
        e.put("candidateId", c.get("id"));
        e.put("content", req.str("evalContent"));
        e.put("isAnonymous", "1".equals(req.str("isAnonymous")) ? 1 : 0);
        e.put("createDate", Db.now());
        req.db().insert("evaluations", e);
        c.put("evalCompStatus", 1);
        set(c, (String) c.get("statusName"));
        return Resp.ok("评论成功");
    }

    /** #58: a refused invitation or a finished interview leaves the seeker's lists. */
    private Object deleteInterview(Req req) {
        Map<String, Object> c = candidate(req);
        Integer status = (Integer) c.get("interviewStatus");
        if ((Integer) c.get("inviteStatus") != 3 && (status == null || status != 4)) {
            return Resp.fail("该面试不能删除");
        }
        c.put("hiddenInterview", true);
        return Resp.ok("删除成功");
    }

    // ---- offers -----------------------------------------------------------------------------

    /** type 4 pending offers, 5 answered ones; rows grouped by the day of entry. */
    private Object offerList(Req req) {
        Db.User u = req.requireUser();
        boolean answered = "5".equals(req.str("type"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : req.db().rowsOf("candidates", u)) {
            if (Boolean.TRUE.equals(c.get("offered")) && !Boolean.TRUE.equals(c.get("hiddenOffer"))
                    && answered == (c.get("joinStatus") != null)) {
                rows.add(c);
            }
        }
        return Resp.ok("", grouped(req, rows, "joinTime", "candidateId", "joinTime",
                "postName", "companyName", "joinAddr", "statusName", "joinStatus"));
    }

    private Object offerInfo(Req req) {
        Map<String, Object> c = offer(req);
        Map<String, Object> d = pick(c, "joinTime", "joinPost", "companyName", "contactName",
                "contactPhone", "needCarry", "joinAddr");
        d.put("qrcodeUrl", qr("scan?candidateId=" + c.get("id") + "&what=entry"));
        if (c.get("healthCheck") != null) {
            d.put("appHealthCheckVo", c.get("healthCheck"));
        }
        return Resp.ok("", Collections.singletonList(d));
    }

    /** #61: status 3 answers a pending offer; status 4 (isAccept false) is a no-show after accepting. */
    private Object answerOffer(Req req) {
        Map<String, Object> c = offer(req);
        Integer join = (Integer) c.get("joinStatus");
        boolean accept = "true".equals(req.str("isAccept"));
        if ("3".equals(req.str("status")) && join == null) {
            if (!accept && req.str("reason").isEmpty()) {
                return Resp.fail("请选择拒绝理由");
            }
            c.put("joinStatus", accept ? 0 : 2);
            c.put("joinUpdateDate", Db.now());
            c.put("statusName", accept ? "已接受" : "已拒绝");
            c.put("refuseReason", req.str("reason"));
            return Resp.ok(accept ? "已接受入职邀请" : "已拒绝入职邀请");
        }
        if ("4".equals(req.str("status")) && !accept && join != null && join == 0) {
            c.put("joinStatus", 3);
            c.put("joinUpdateDate", Db.now());
            c.put("statusName", "已失约");
            c.put("refuseReason", req.str("reason"));
            lowerTrust(req.requireUser());
            return Resp.ok("已放弃入职");
        }
        return Resp.fail("该入职邀请已处理");
    }

    private Object deleteOffer(Req req) {
        Map<String, Object> c = offer(req);
        if (!Integer.valueOf(2).equals(c.get("joinStatus"))) {
            return Resp.fail("该入职邀请不能删除");
        }
        c.put("hiddenOffer", true);
        return Resp.ok("删除成功");
    }

    // ---- discover ---------------------------------------------------------------------------

    /** #82: users who are not me and not yet my chat contacts, newest first, 10 a page. */
    private Object discoverFriends(Req req) {
        Db.User me = req.requireUser();
        List<Object> out = new ArrayList<>();
        for (int i = req.db().users.size() - 1; i >= 0; i--) {
            Db.User u = req.db().users.get(i);
            if (u != me && !req.db().chat.areContacts(me.chatUser, u.chatUser)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("username", u.chatUser);
                row.put("nickname", u.nickname);
                row.put("companyName", str(u.info.get("companyName")));
                row.put("headUrl", str(u.info.get("avatarUrl")));
                out.add(row);
            }
        }
        return Resp.ok("", page(out, req.str("currentPage")));
    }

    // ---- trainings --------------------------------------------------------------------------

    private Object trainList(Req req, boolean mine) {
        Db.User u = req.requireUser();
        List<Object> out = new ArrayList<>();
        for (JsonElement t : Db.seed("trains").getAsJsonArray("trains")) {
            JsonObject o = t.getAsJsonObject();
            if (!mine || signUp(req.db(), u, o.get("trainId").getAsString()) != null) {
                out.add(pick(train(o), "trainId", "title", "trainAddress", "trainStartTime", "trainEndTime"));
            }
        }
        return Resp.ok("", page(out, req.str("currentPage")));
    }

    /** #104 (mine, with my sign-up's state) and #105 (public). */
    private Object trainInfo(Req req, boolean mine) {
        Db.User u = req.requireUser();
        JsonObject o = seedTrain(req.str("trainId"));
        if (o == null) {
            return Resp.fail("培训不存在");
        }
        Map<String, Object> t = train(o);
        int count = 0;
        for (Map<String, Object> s : req.db().table("signups")) {
            count += o.get("trainId").getAsString().equals(s.get("trainId")) ? 1 : 0;
        }
        Map<String, Object> d = pick(t, "title", "trainStartTime", "trainEndTime", "trainContent",
                "companyName", "lecturer", "trainAddress", "trainPrice");
        d.put("count", count);
        if (mine) {
            Map<String, Object> s = signUp(req.db(), u, o.get("trainId").getAsString());
            if (s == null) {
                return Resp.fail("您未报名该培训");
            }
            d.putAll(pick(t, "companyId", "isFree", "payDeadline", "evalDeadline", "trainStatus"));
            d.putAll(pick(s, "payStatus", "checkinStatus", "evalStatus", "evalContext"));
            d.put("signUpId", s.get("id"));
            d.put("checkinQrcode", qr("checkin?mobile=" + u.mobile + "&trainId=" + s.get("trainId")));
            List<Object> files = new ArrayList<>();
            for (JsonElement f : o.getAsJsonArray("files")) {
                Map<String, Object> file = new LinkedHashMap<>();
                String name = f.getAsJsonObject().get("fileName").getAsString();
                file.put("fileName", name);
                file.put("fileUrl", HOST + "/files/train?trainId=" + o.get("trainId").getAsString() + "&fileName=" + name);
                file.put("format", f.getAsJsonObject().get("format").getAsString());
                files.add(file);
            }
            d.put("sysFileVoList", files);
        }
        return Resp.ok("", Collections.singletonList(d));
    }

    /** #106: isSignUp true signs up; either answer settles the user's invitation message to it. */
    private Object signUp(Req req) {
        Db.User u = req.requireUser();
        String trainId = req.str("trainId");
        if (seedTrain(trainId) == null) {
            return Resp.fail("培训不存在");
        }
        boolean yes = "true".equals(req.str("isSignUp"));
        if (yes && signUp(req.db(), u, trainId) != null) {
            return Resp.fail("您已报名该培训");
        }
        if (yes) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("userId", u.id);
            s.put("trainId", trainId);
            s.put("payStatus", false);
            s.put("checkinStatus", false);
            s.put("evalStatus", false);
            s.put("evalContext", "");
            s.put("createDate", Db.now());
            req.db().insert("signups", s);
        }
        for (Map<String, Object> m : req.db().rowsOf("messages", u)) {
            if (Integer.valueOf(8).equals(m.get("category")) && trainId.equals(m.get("refId"))) {
                m.put("refStatus", yes ? 1 : 2);
                m.put("refuseReason", req.str("refuseReason"));
            }
        }
        return Resp.ok(yes ? "报名成功" : "已拒绝");
    }

    /** #107: after checking in, once the training is over and before its evaluation deadline. */
    private Object trainEval(Req req) {
        Db.User u = req.requireUser();
        Map<String, Object> s = mySignUp(req, u);
        Map<String, Object> t = train(seedTrain((String) s.get("trainId")));
        if (!Boolean.TRUE.equals(s.get("checkinStatus")) || (Integer) t.get("trainStatus") != 2
                || Boolean.TRUE.equals(s.get("evalStatus")) || Db.now() > (Long) t.get("evalDeadline")) {
            return Resp.fail("当前不能评价该培训");
        }
        if (req.str("content").isEmpty()) {
            return Resp.fail("评价内容不能为空");
        }
        s.put("evalStatus", true);
        s.put("evalContext", req.str("content"));
        return Resp.ok("评价成功");
    }

    /** #108: payType 0 pays trainPrice gold oranges from User.info ptCashAva; 1 makes an Alipay order. */
    private Object trainPay(Req req) {
        Db.User u = req.requireUser();
        Map<String, Object> s = null;
        for (Map<String, Object> row : req.db().rowsOf("signups", u)) {
            s = req.str("signUpId").equals(String.valueOf(row.get("id"))) ? row : s;
        }
        if (s == null) {
            return Resp.fail("报名不存在");
        }
        Map<String, Object> t = train(seedTrain((String) s.get("trainId")));
        double price = (Double) t.get("trainPrice");
        if (Boolean.TRUE.equals(t.get("isFree")) || Boolean.TRUE.equals(s.get("payStatus"))) {
            return Resp.fail("该培训无需支付");
        }
        if (Db.now() > (Long) t.get("payDeadline")) {
            return Resp.fail("已过支付期限");
        }
        if ("0".equals(req.str("payType"))) {
            Object gold = u.info.get("ptCashAva");
            double balance = gold instanceof Number ? ((Number) gold).doubleValue() : 0;
            if (balance < price) {
                return Resp.fail("金橙余额不足");
            }
            u.info.put("ptCashAva", balance - price);
            s.put("payStatus", true);
            return Resp.ok("支付成功");
        }
        if ("1".equals(req.str("payType"))) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("trade_id", "TR" + req.db().nextId());
            o.put("userId", u.id);
            o.put("signUpId", s.get("id"));
            o.put("amount", price / 10);
            o.put("payType", 1);
            o.put("status", "unpaid");
            req.db().insert("orders", o);
            return Resp.ok("", Collections.singletonList(pick(o, "trade_id")));
        }
        return Resp.fail("不支持的支付方式");
    }

    /** GET: an attachment's text from the seed. */
    private Object trainFile(Req req) {
        JsonObject o = seedTrain(req.str("trainId"));
        if (o != null) {
            for (JsonElement f : o.getAsJsonArray("files")) {
                if (req.str("fileName").equals(f.getAsJsonObject().get("fileName").getAsString())) {
                    return Resp.text(f.getAsJsonObject().get("content").getAsString());
                }
            }
        }
        return Resp.fail("文件不存在");
    }

    // ---- test hooks -------------------------------------------------------------------------

    /** HR invites ?mobile= to an interview: postName, companyName, interviewTime (ms, may be left out) and the rest. */
    private Object hookInvite(Req req) {
        Db.User u = req.db().userByMobile(req.str("mobile"));
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("userId", u.id);
        for (String k : new String[] {"deliveryId", "postId", "companyId", "postName", "companyName",
                "contactName", "contactPhone", "needCarry", "interviewAddr"}) {
            c.put(k, req.str(k));
        }
        String when = req.str("interviewTime");
        c.put("interviewTime", when.isEmpty() ? null : Long.parseLong(when));
        c.put("inviteStatus", 0);
        c.put("interviewStatus", null);
        c.put("evalCompStatus", 0);
        c.put("interviewCreateDate", Db.now());
        set(c, "待回复");
        c = req.db().insert("candidates", c);
        feed(req.db(), c, 3);
        return Resp.text(String.valueOf(c.get("id")));
    }

    /** HR scans a QR code: ?candidateId=&what=interview (now in the interview) or entry (joined). */
    private Object hookScan(Req req) {
        Map<String, Object> c = row(req.db(), "candidates", req.str("candidateId"));
        if ("entry".equals(req.str("what"))) {
            c.put("joinStatus", 1);
            c.put("joinUpdateDate", Db.now());
            c.put("statusName", "已入职");
            feed(req.db(), c, 8);
        } else {
            c.put("interviewStatus", 2);
            set(c, "面试中");
        }
        return Resp.text("ok");
    }

    /** HR's verdict ?candidateId=&offerAdvice=1 录用 | 2 不录用 | 3 暂缓录用 ends the interview. */
    private Object hookResult(Req req) {
        Map<String, Object> c = row(req.db(), "candidates", req.str("candidateId"));
        int advice = Integer.parseInt(req.str("offerAdvice"));
        c.put("interviewStatus", 4);
        set(c, new String[] {"", "录用", "不录用", "暂缓录用"}[advice]);
        feed(req.db(), c, advice == 1 ? 4 : 6);
        return Resp.text("ok");
    }

    /** HR sends an offer: ?candidateId=&joinTime=(ms)&joinAddr=&joinPost=, &hospitalName= for a health check. */
    private Object hookOffer(Req req) {
        Map<String, Object> c = row(req.db(), "candidates", req.str("candidateId"));
        c.put("offered", true);
        c.put("joinStatus", null);
        c.put("joinTime", Long.parseLong(req.str("joinTime")));
        c.put("joinAddr", req.str("joinAddr"));
        c.put("joinPost", req.param("joinPost") == null ? c.get("postName") : req.str("joinPost"));
        c.put("joinCreateDate", Db.now());
        c.put("statusName", "待处理");
        if (!req.str("hospitalName").isEmpty()) {
            Map<String, Object> h = new LinkedHashMap<>();
            for (String k : new String[] {"hospitalName", "fullAddr", "checkItem", "payTypeName", "getTypeName"}) {
                h.put(k, req.str(k));
            }
            h.put("isLimosis", "true".equals(req.str("isLimosis")));
            c.put("healthCheck", h);
        }
        feed(req.db(), c, 7);
        return Resp.text("ok");
    }

    /** The training desk scans ?mobile='s check-in code for ?trainId=. */
    private Object hookCheckin(Req req) {
        Db.User u = req.db().userByMobile(req.str("mobile"));
        signUp(req.db(), u, req.str("trainId")).put("checkinStatus", true);
        return Resp.text("ok");
    }

    /** A training invitation to ?mobile= for ?trainId=: a message of category 8; answers its id. */
    private Object hookTrainInvite(Req req) {
        Db.User u = req.db().userByMobile(req.str("mobile"));
        JsonObject t = seedTrain(req.str("trainId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.id);
        m.put("category", 8);
        m.put("title", "培训邀请");
        m.put("content", t.get("companyName").getAsString() + "邀请您参加培训：" + t.get("title").getAsString());
        m.put("createDate", Db.now());
        m.put("isread", 0);
        m.put("refId", req.str("trainId"));
        m.put("fromUserid", "");
        m.put("refStatus", 0);
        return Resp.text(String.valueOf(req.db().insert("messages", m).get("id")));
    }

    /** Gives ?mobile= ?amount= gold oranges (User.info ptCashAva). */
    private Object hookGold(Req req) {
        Db.User u = req.db().userByMobile(req.str("mobile"));
        Object gold = u.info.get("ptCashAva");
        double had = gold instanceof Number ? ((Number) gold).doubleValue() : 0;
        u.info.put("ptCashAva", had + Double.parseDouble(req.str("amount")));
        return Resp.text(String.valueOf(u.info.get("ptCashAva")));
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The user's candidate named by ?candidateId=; unknown ones end the request with code 1. */
    private static Map<String, Object> candidate(Req req) {
        Db.User u = req.requireUser();
        for (Map<String, Object> c : req.db().rowsOf("candidates", u)) {
            if (req.str("candidateId").equals(String.valueOf(c.get("id")))) {
                return c;
            }
        }
        throw new Fail("面试不存在");
    }

    private static Map<String, Object> upcoming(Req req) {
        Map<String, Object> c = candidate(req);
        Integer status = (Integer) c.get("interviewStatus");
        if (status == null || status >= 4) {
            throw new Fail("该面试已结束");
        }
        return c;
    }

    private static Map<String, Object> offer(Req req) {
        Map<String, Object> c = candidate(req);
        if (!Boolean.TRUE.equals(c.get("offered"))) {
            throw new Fail("入职邀请不存在");
        }
        return c;
    }

    private Map<String, Object> mySignUp(Req req, Db.User u) {
        for (Map<String, Object> s : req.db().rowsOf("signups", u)) {
            if (req.str("signUpId").equals(String.valueOf(s.get("id")))
                    && req.str("trainId").equals(s.get("trainId"))) {
                return s;
            }
        }
        throw new Fail("报名不存在");
    }

    private static Map<String, Object> signUp(Db db, Db.User u, String trainId) {
        for (Map<String, Object> s : db.rowsOf("signups", u)) {
            if (trainId.equals(s.get("trainId"))) {
                return s;
            }
        }
        return null;
    }

    private static Map<String, Object> row(Db db, String table, String id) {
        for (Map<String, Object> r : db.table(table)) {
            if (id.equals(String.valueOf(r.get("id")))) {
                return r;
            }
        }
        throw new IllegalArgumentException("no " + table + " row " + id);
    }

    /** The image of a QR code holding what HR's (or the training desk's) scanner calls: the hook's URL. */
    private static String qr(String hook) {
        return HOST + "/qr/code.png?text=" + URLEncoder.encode(HOST + "/__stub/interview/" + hook, StandardCharsets.UTF_8);
    }

    private static void set(Map<String, Object> c, String statusName) {
        c.put("statusName", statusName);
        c.put("candidateUpdateDate", Db.now());
    }

    /** The delivery the candidate came from follows its state (feedStatus 1-8), a step of its history each. */
    @SuppressWarnings("unchecked")
    private static void feed(Db db, Map<String, Object> c, int feedStatus) {
        for (Map<String, Object> d : db.table("deliveries")) {
            if (String.valueOf(d.get("id")).equals(c.get("deliveryId"))) {
                d.put("feedStatus", feedStatus);
                ((List<Object>) d.get("history")).add(Map.of("feedStatus", feedStatus, "createDate", Db.now(),
                        "content", c.get("statusName")));
            }
        }
    }

    /** A refusal or a no-show lowers the integrity score by one point. */
    private static void lowerTrust(Db.User u) {
        Object v = u.info.get("trustValue");
        if (v instanceof Number) {
            u.info.put("trustValue", ((Number) v).doubleValue() - 1);
        }
        u.info.put("scoreTrend", -1);
    }

    private JsonObject seedTrain(String trainId) {
        for (JsonElement t : Db.seed("trains").getAsJsonArray("trains")) {
            if (t.getAsJsonObject().get("trainId").getAsString().equals(trainId)) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** A seeded training with its times made absolute from the server's start (hours in the seed). */
    private Map<String, Object> train(JsonObject o) {
        Map<String, Object> t = new LinkedHashMap<>();
        for (String k : new String[] {"trainId", "title", "companyId", "companyName", "lecturer", "trainAddress", "trainContent"}) {
            t.put(k, o.get(k).getAsString());
        }
        double price = o.get("trainPrice").getAsDouble();
        t.put("trainPrice", price);
        t.put("isFree", price == 0);
        long begin = start + o.get("startHours").getAsLong() * HOUR;
        long end = begin + o.get("hours").getAsLong() * HOUR;
        t.put("trainStartTime", begin);
        t.put("trainEndTime", end);
        t.put("payDeadline", start + o.get("payHours").getAsLong() * HOUR);
        t.put("evalDeadline", start + o.get("evalHours").getAsLong() * HOUR);
        long now = Db.now();
        t.put("trainStatus", now > end ? 2 : now >= begin ? 1 : 0);
        return t;
    }

    /** The page (1-based, 10 rows) of a list. */
    private static List<Object> page(List<?> all, String currentpage) {
        int p;
        try {
            p = Math.max(1, Integer.parseInt(currentpage));
        } catch (NumberFormatException e) {
            p = 1;
        }
        List<Object> out = new ArrayList<>();
        for (int i = (p - 1) * PAGE; i < all.size() && i < p * PAGE; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /**
     * A page of rows, sorted on ?orderField= (descending for ?orderType=1), as
     * [{time:"yyyyMMdd", arr:[row...]}], one group per day of {@code groupBy}; each row has the
     * given fields, candidateId being the row's id.
     */
    private static List<Object> grouped(Req req, List<Map<String, Object>> rows, String groupBy, String... fields) {
        final String order = req.str("orderField");
        Comparator<Map<String, Object>> by = Comparator.comparing(
                (Map<String, Object> c) -> c.get(order) instanceof Number ? ((Number) c.get(order)).longValue() : 0L);
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        sorted.sort("1".equals(req.str("orderType")) ? by.reversed() : by);
        Map<String, List<Object>> days = new LinkedHashMap<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        for (Object o : page(sorted, req.str("currentpage"))) {
            @SuppressWarnings("unchecked")
            Map<String, Object> c = (Map<String, Object>) o;
            Map<String, Object> row = pick(c, fields);
            row.put("candidateId", c.get("id"));
            days.computeIfAbsent(day.format(((Number) c.get(groupBy)).longValue()), k -> new ArrayList<>()).add(row);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : days.entrySet()) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("time", e.getKey());
            g.put("arr", e.getValue());
            out.add(g);
        }
        return out;
    }

    /** The named fields of a row that it has (nulls left out). */
    private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) {
            if (from.get(k) != null) {
                out.put(k, from.get(k));
            }
        }
        return out;
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** Ends a request with code 1 and the message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String msg) {
            super(msg);
        }
    }
}
