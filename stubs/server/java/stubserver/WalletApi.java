// Part of the backend stand-in (a replacement for the app's server, which can't be had). Test code only.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Endpoints for integrity score, wallet and messages (issue 7).
 *
 * Wallet: User.info numbers balanceCash (withdrawable oranges), ptCashAva (gold oranges) and
 * ptNocashAva (silver oranges), all 0 for a new user. Gold is bought (10 = 1 yuan) and withdrawn,
 * so a top-up raises, and a withdrawal or any spend of gold lowers, both ptCashAva and balanceCash.
 * Every change is a row of table "bills" {userId, subject, transtype, amount, memo, createDate};
 * transtype bill_00002 (withdrawal) and trans_00009 (spend) are outgoing. Tables "orders"
 * {userId, trade_id, chargeCashNum, oranges, payType, memo, status, createDate} and "withdrawals"
 * {userId, payType, amount, bankAccount, payName, createDate}.
 *
 * Integrity: User.info trustValue (current score) and scoreTrend (-1/0/1); table "trustrecords"
 * {userId, trustValue, createDate}, one row per score change. Table "trusttrans" {fromUserId,
 * toUserId, status 0 pending/1 agreed/2 refused}, table "bgsurveys" {userId, companyName, status,
 * name, idCard}.
 *
 * Messages: table "messages" {userId, category (1 plain, 3 interviewer notice, 7 mutual check, 8
 * training, 9 background check), title, content, createDate, isread, refId, fromUserid,
 * refStatus}; refStatus follows the trusttrans / bgsurvey row it refers to.
 *
 * Delivery feedback reads table "deliveries" {userId, postId, postName, companyName, logoImgUrl,
 * cvNo, salaryType, salaryRange, createDate, feedStatus (default 1), isRead} and its status
 * history [{feedStatus, createDate, content}], a step per feedStatus, oldest first.
 *
 * Interviewer side: table "rounds" {userId (the interviewer), intervieweeName, companyName,
 * postName, contactName, interviewTime, showUp, evalIntervieweeStatus, evaluation}; the items
 * rated come from seed-wallet.json.
 *
 * Values written by /__stub/insert arrive as strings; numbers are read from either form.
 */
public final class WalletApi implements Api {
    private static final String HOST = "http://cxapi.jobsite.example";
    private static final int PAGE = 10;

    @Override
    public void register(Router r) {
        r.add("/api/message/list", this::messages);
        r.add("/api/message/markallread", this::markAllRead);
        r.add("/api/message/countbytype", this::countByType);
        r.add("/api/feedback/last/recordlist", this::feedbacks);
        r.add("/api/feedback/recordlist", this::feedbackHistory);
        r.add("/api/feedback/addmark", this::feedbackMark);
        r.add("/api/feedback/countofunread", this::feedbackUnread);
        r.add("/api/interview/interviewer/detail", this::roundDetail);
        r.add("/api/interview/interviewer/evaluate", this::evaluate);
        r.add("/api/trust/getrankresult", this::score);
        r.add("/api/trust/ranklist", this::rankList);
        r.add("/api/trust/gettrustrecord", this::trustRecords);
        r.add("/api/trust/qrcode", req -> qrImage("trust-" + req.str("userId")));
        r.add("/api/trusttrans/update", this::answerTrustCheck);
        r.add("/api/bgsurvey/update", this::answerBgSurvey);
        r.add("/api/bill/getdetail", this::billDetail);
        r.add("/api/bill/getbalance", this::balance);
        r.add("/api/bill/payfororange", this::payForOranges);
        r.add("/api/bill/applywithdrawdeposit", this::withdraw);
        // Test hooks (the server's other side). Each answers the new row's id.
        // A paid top-up of ?amount= gold oranges for ?mobile=.
        r.add("/__stub/wallet/credit", req -> {
            Db.User u = req.db().userByMobile(req.str("mobile"));
            int amount = (int) num(req.str("amount"), 0);
            addGold(req.db(), u, amount, "金橙充值", "bill_00001", "支付宝充值");
            return Resp.text(String.valueOf(amount));
        });
        // A new integrity score ?value= for ?mobile=.
        r.add("/__stub/wallet/trust", req -> {
            Db.User u = req.db().userByMobile(req.str("mobile"));
            double value = num(req.str("value"), 0);
            double old = num(u.info.get("trustValue"), value);
            u.info.put("trustValue", value);
            u.info.put("scoreTrend", (int) Math.signum(value - old));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", u.id);
            row.put("trustValue", value);
            row.put("createDate", Db.now());
            return Resp.text(String.valueOf(req.db().insert("trustrecords", row).get("id")));
        });
        // A message to ?mobile=: category, title, content, refId, fromUserid.
        r.add("/__stub/wallet/message", req -> {
            Db.User u = req.db().userByMobile(req.str("mobile"));
            return Resp.text(String.valueOf(newMessage(req.db(), u, (int) num(req.str("category"), 1), req.str("title"),
                    req.str("content"), req.str("refId"), req.str("fromUserid")).get("id")));
        });
        // An interview round that ?mobile= is to evaluate, and its interviewer notice (category 3).
        r.add("/__stub/wallet/round", req -> {
            Db db = req.db();
            Db.User u = db.userByMobile(req.str("mobile"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", u.id);
            for (String k : new String[] {"intervieweeName", "companyName", "postName", "contactName"}) {
                row.put(k, req.str(k));
            }
            row.put("interviewTime", (long) num(req.str("interviewTime"), Db.now()));
            row.put("showUp", req.str("showUp").isEmpty() ? "1" : req.str("showUp"));
            row.put("evalIntervieweeStatus", 0);
            String id = String.valueOf(db.insert("rounds", row).get("id"));
            newMessage(db, u, 3, "面试官通知", "面试者" + row.get("intervieweeName") + "应聘" + row.get("postName"), id, "");
            return Resp.text(id);
        });
    }

    // ---- messages ----

    /** Params: currentpage, category (1 = every system category 1, 7, 8, 9; 3 = interviewer notices). */
    private Object messages(Req req) {
        Db.User u = req.requireUser();
        int category = (int) num(req.str("category"), 1);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : req.db().rowsOf("messages", u)) {
            int c = (int) num(m.get("category"), 1);
            if (category == 1 ? c == 1 || c == 7 || c == 8 || c == 9 : c == category) {
                rows.add(m);
            }
        }
        newestFirst(rows);
        // One group per day; no group is empty (the app joins the groups' arrays as text).
        List<Map<String, Object>> groups = new ArrayList<>();
        Map<String, Object> group = null;
        for (Map<String, Object> m : page(rows, req)) {
            String day = new SimpleDateFormat("yyyyMMdd").format(new Date((long) num(m.get("createDate"), 0)));
            if (group == null || !day.equals(group.get("time"))) {
                group = new LinkedHashMap<>();
                group.put("time", day);
                group.put("arr", new ArrayList<Object>());
                groups.add(group);
            }
            @SuppressWarnings("unchecked")
            List<Object> arr = (List<Object>) group.get("arr");
            arr.add(messageView(m));
        }
        return Resp.ok("", groups);
    }

    private Object markAllRead(Req req) {
        Db.User u = req.requireUser();
        for (Map<String, Object> m : req.db().rowsOf("messages", u)) {
            m.put("isread", 1);
        }
        return Resp.ok("标记成功");
    }

    /** Unread counts: category 1 (all system categories) and 3. */
    private Object countByType(Req req) {
        Db.User u = req.requireUser();
        int system = 0;
        int notices = 0;
        for (Map<String, Object> m : req.db().rowsOf("messages", u)) {
            if (num(m.get("isread"), 0) == 0) {
                if (num(m.get("category"), 1) == 3) {
                    notices++;
                } else {
                    system++;
                }
            }
        }
        List<Object> out = new ArrayList<>();
        out.add(count(1, system));
        out.add(count(3, notices));
        return Resp.ok("", out);
    }

    // ---- delivery feedback ----

    /** Params: currentpage. One row per delivery with its latest status. */
    private Object feedbacks(Req req) {
        Db.User u = req.requireUser();
        List<Map<String, Object>> rows = new ArrayList<>(req.db().rowsOf("deliveries", u));
        newestFirst(rows);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> d : page(rows, req)) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("id", String.valueOf(d.get("id")));
            f.put("userId", String.valueOf(u.id));
            for (String k : new String[] {"cvNo", "postId", "salaryRange", "companyName", "postName", "logoImgUrl"}) {
                f.put(k, str(d.get(k)));
            }
            f.put("salaryType", (int) num(d.get("salaryType"), 1));
            f.put("feedStatus", (int) num(d.get("feedStatus"), 1));
            f.put("createDate", (long) num(d.get("createDate"), 0));
            f.put("isRead", (int) num(d.get("isRead"), 0));
            out.add(f);
        }
        return Resp.ok("", out);
    }

    /** Params: userId, cvNo, postId of a feedback row. Its status history, newest first. */
    private Object feedbackHistory(Req req) {
        Db db = req.db();
        Db.User u = req.requireUser();
        if (!String.valueOf(u.id).equals(req.str("userId"))) {
            return Resp.fail("投递记录不存在");
        }
        Map<String, Object> delivery = null;
        for (Map<String, Object> d : db.rowsOf("deliveries", u)) {
            if (req.str("postId").equals(str(d.get("postId"))) && req.str("cvNo").equals(str(d.get("cvNo")))) {
                delivery = d;
            }
        }
        if (delivery == null) {
            return Resp.fail("投递记录不存在");
        }
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> records = new ArrayList<>((List<Map<String, Object>>) delivery.get("history"));
        Collections.reverse(records);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : records) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("feedStatus", (int) num(f.get("feedStatus"), 1));
            v.put("createDate", (long) num(f.get("createDate"), 0));
            v.put("content", str(f.get("content")));
            out.add(v);
        }
        return Resp.ok("", out);
    }

    /** Params: id of a feedback row. */
    private Object feedbackMark(Req req) {
        Map<String, Object> d = own(req.db(), "deliveries", req.str("id"), req.requireUser());
        if (d == null) {
            return Resp.fail("投递记录不存在");
        }
        d.put("isRead", 1);
        return Resp.ok("标记成功");
    }

    private Object feedbackUnread(Req req) {
        int n = 0;
        for (Map<String, Object> d : req.db().rowsOf("deliveries", req.requireUser())) {
            n += num(d.get("isRead"), 0) == 0 ? 1 : 0;
        }
        return Resp.ok("", n);
    }

    // ---- interviewer side ----

    /** Params: roundId. */
    private Object roundDetail(Req req) {
        Map<String, Object> round = own(req.db(), "rounds", req.str("roundId"), req.requireUser());
        if (round == null) {
            return Resp.ok("面试不存在");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> eval = (Map<String, Object>) round.get("evaluation");
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("showUp", str(round.get("showUp")));
        vo.put("comment", eval == null ? "" : eval.get("comment"));
        for (String k : new String[] {"offerAdvice", "salaryAdvice", "salaryType"}) {
            vo.put(k, eval == null ? 0 : eval.get(k));
        }
        List<Object> scores = new ArrayList<>();
        for (JsonElement e : Db.seed("wallet").getAsJsonArray("evalItems")) {
            JsonObject item = e.getAsJsonObject();
            String itemId = item.get("evalItemId").getAsString();
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("evalItemId", itemId);
            s.put("itemName", item.get("itemName").getAsString());
            s.put("itemWeight", item.get("itemWeight").getAsInt());
            s.put("evalScore", eval == null ? 0 : ((Map<?, ?>) eval.get("scores")).get(itemId));
            scores.add(s);
        }
        vo.put("evalScoreList", scores);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("roundId", String.valueOf(round.get("id")));
        for (String k : new String[] {"intervieweeName", "companyName", "postName", "contactName"}) {
            out.put(k, str(round.get(k)));
        }
        out.put("interviewTime", (long) num(round.get("interviewTime"), 0));
        out.put("evalIntervieweeStatus", eval == null ? 0 : 1);
        out.put("interviewerEvalVo", vo);
        return Resp.ok("", Collections.singletonList(out));
    }

    /**
     * Param evaluate: JSON text {offerAdvice, roundId, salaryAdvice, salaryType, comment,
     * evalScores:[{evalItemId, evalScore}]}, as the app builds it (text that fails to parse is turned away).
     */
    private Object evaluate(Req req) {
        Db.User u = req.requireUser();
        JsonObject in;
        try {
            in = JsonParser.parseString(req.str("evaluate")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Resp.fail("评价内容格式有误");
        }
        Map<String, Object> round = own(req.db(), "rounds", text(in, "roundId"), u);
        if (round == null) {
            return Resp.fail("面试不存在");
        }
        if (round.get("evaluation") != null) {
            return Resp.fail("已评价，不能重复评价");
        }
        int offer = (int) num(text(in, "offerAdvice"), 0);
        int salaryType = (int) num(text(in, "salaryType"), 0);
        if (text(in, "comment").isEmpty() || offer < 1 || offer > 3) {
            return Resp.fail("请填写评价内容并选择录用建议");
        }
        if (salaryType != 1 && salaryType != 2) {
            return Resp.fail("请选择薪资类型");
        }
        if (!text(in, "salaryAdvice").matches("\\d*")) {
            return Resp.fail("薪资建议须为数字");
        }
        Map<String, Object> scores = new LinkedHashMap<>();
        for (JsonElement e : Db.seed("wallet").getAsJsonArray("evalItems")) {
            scores.put(e.getAsJsonObject().get("evalItemId").getAsString(), 0);
        }
        if (in.has("evalScores") && in.get("evalScores").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("evalScores")) {
                String itemId = text(e.getAsJsonObject(), "evalItemId");
                int score = (int) num(text(e.getAsJsonObject(), "evalScore"), 0);
                if (!scores.containsKey(itemId) || score < 0 || score > 5) {
                    return Resp.fail("评分有误");
                }
                scores.put(itemId, score);
            }
        }
        Map<String, Object> eval = new LinkedHashMap<>();
        eval.put("comment", text(in, "comment"));
        eval.put("offerAdvice", offer);
        eval.put("salaryAdvice", (int) num(text(in, "salaryAdvice"), 0));
        eval.put("salaryType", salaryType);
        eval.put("scores", scores);
        round.put("evaluation", eval);
        round.put("evalIntervieweeStatus", 1);
        return Resp.ok("评价成功");
    }

    // ---- integrity ----

    private Object score(Req req) {
        Db db = req.db();
        Db.User u = req.requireUser();
        if (u.info.get("trustValue") == null) {
            return Resp.ok("暂无诚信评分");
        }
        List<Map<String, Object>> records = recordsOf(db, u);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("trustValue", num(u.info.get("trustValue"), 0));
        out.put("scoreTrend", (int) num(u.info.get("scoreTrend"), 0));
        out.put("createDate", records.isEmpty() ? "" : records.get(records.size() - 1).get("createDate"));
        out.put("bigQrcodeUrl", HOST + "/api/trust/qrcode?userId=" + u.id);
        return Resp.ok("", Collections.singletonList(out));
    }

    /** The user's rank among every scored user (9999999 if unscored) and the top 10. */
    private Object rankList(Req req) {
        Db db = req.db();
        Db.User me = req.requireUser();
        final Map<Db.User, Double> now = new LinkedHashMap<>();
        final Map<Db.User, Double> before = new LinkedHashMap<>();
        for (Db.User u : db.users) {
            if (u.info.get("trustValue") != null) {
                List<Map<String, Object>> records = recordsOf(db, u);
                now.put(u, num(u.info.get("trustValue"), 0));
                before.put(u, records.size() < 2 ? now.get(u) : num(records.get(records.size() - 2).get("trustValue"), 0));
            }
        }
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("rank", now.containsKey(me) ? rank(now, me) : 9999999);
        person.put("trustValue", now.containsKey(me) ? now.get(me) : 0);
        person.put("rankTrend", now.containsKey(me) ? (int) Math.signum(rank(before, me) - rank(now, me)) : 0);
        List<Db.User> top = new ArrayList<>(now.keySet());
        Collections.sort(top, new Comparator<Db.User>() {
            @Override
            public int compare(Db.User a, Db.User b) {
                return Double.compare(now.get(b), now.get(a));
            }
        });
        List<Object> board = new ArrayList<>();
        for (Db.User u : top.subList(0, Math.min(PAGE, top.size()))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("entName", displayName(u));
            row.put("trustValue", now.get(u));
            board.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("person", person);
        out.put("public", board);
        return Resp.ok("", Collections.singletonList(out));
    }

    /** Params: count. The last count scores, oldest first. */
    private Object trustRecords(Req req) {
        List<Map<String, Object>> records = recordsOf(req.db(), req.requireUser());
        int count = (int) num(req.str("count"), records.size());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : records.subList(Math.max(0, records.size() - count), records.size())) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("trustValue", num(r.get("trustValue"), 0));
            v.put("createDate", (long) num(r.get("createDate"), 0));
            out.add(v);
        }
        return Resp.ok("", out);
    }

    /** The PNG of text's QR code, for every QR image; the integrity code of ?userId= holds "trust-" and the id. */
    static Resp qrImage(String text) throws Exception {
        BitMatrix bits = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
        int n = bits.getWidth();
        int cell = 8;
        BufferedImage img = new BufferedImage(n * cell, n * cell, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, n * cell, n * cell);
        g.setColor(Color.BLACK);
        for (int i = 0; i < n * n; i++) {
            int x = i % n;
            int y = i / n;
            if (bits.get(x, y)) {
                g.fillRect(x * cell, y * cell, cell, cell);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Resp.raw("image/png", out.toByteArray());
    }

    /** Params: refId (a trusttrans row sent to this user), isAccept "true"/"false". */
    private Object answerTrustCheck(Req req) {
        Db db = req.db();
        Db.User u = req.requireUser();
        Map<String, Object> tt = null;
        for (Map<String, Object> row : db.table("trusttrans")) {
            if (req.str("refId").equals(String.valueOf(row.get("id"))) && String.valueOf(u.id).equals(str(row.get("toUserId")))) {
                tt = row;
            }
        }
        if (tt == null || num(tt.get("status"), 0) != 0) {
            return Resp.fail(tt == null ? "互查申请不存在" : "该申请已处理");
        }
        int status = Boolean.parseBoolean(req.str("isAccept")) ? 1 : 2;
        tt.put("status", status);
        setRefStatus(db, 7, tt.get("id"), status);
        return Resp.ok(status == 1 ? "已同意" : "已拒绝");
    }

    /** Params: surveyId, isAccept, and name, idCard when accepting. */
    private Object answerBgSurvey(Req req) {
        Db db = req.db();
        Map<String, Object> survey = own(db, "bgsurveys", req.str("surveyId"), req.requireUser());
        if (survey == null || num(survey.get("status"), 0) != 0) {
            return Resp.fail(survey == null ? "背调请求不存在" : "该背调请求已处理");
        }
        boolean accept = Boolean.parseBoolean(req.str("isAccept"));
        if (accept && (req.str("name").isEmpty() || req.str("idCard").isEmpty())) {
            return Resp.fail("姓名和身份证号不能为空");
        }
        survey.put("status", accept ? 1 : 2);
        if (accept) {
            survey.put("name", req.str("name"));
            survey.put("idCard", req.str("idCard"));
        }
        setRefStatus(db, 9, survey.get("id"), accept ? 1 : 2);
        return Resp.ok(accept ? "已授权" : "已拒绝");
    }

    // ---- wallet ----

    /** Params: currentpage. The balances and one page of bills, newest first. */
    private Object billDetail(Req req) {
        Db.User u = req.requireUser();
        List<Map<String, Object>> bills = new ArrayList<>(req.db().rowsOf("bills", u));
        newestFirst(bills);
        List<Object> txns = new ArrayList<>();
        for (Map<String, Object> b : page(bills, req)) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("subject", b.get("subject"));
            t.put("createDate", b.get("createDate"));
            t.put("ptCashAva", plain(num(b.get("amount"), 0)));
            t.put("transtype", b.get("transtype"));
            t.put("memo", b.get("memo"));
            txns.add(t);
        }
        Map<String, Object> out = balances(u);
        out.put("billTransAccountVoList", txns);
        return Resp.ok("", Collections.singletonList(out));
    }

    private Object balance(Req req) {
        return Resp.ok("", Collections.singletonList(balances(req.requireUser())));
    }

    /** Params: chargeCashNum (yuan), payType (1 Alipay), memo. Makes an unpaid order. */
    private Object payForOranges(Req req) {
        Db.User u = req.requireUser();
        double yuan = num(req.str("chargeCashNum"), 0);
        if (!"1".equals(req.str("payType"))) {
            return Resp.fail("此支付方式尚未开通");
        }
        if (yuan <= 0) {
            return Resp.fail("充值金额有误");
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("userId", u.id);
        order.put("chargeCashNum", yuan);
        order.put("oranges", Math.round(yuan * 10));
        order.put("payType", 1);
        order.put("memo", req.str("memo"));
        order.put("status", "unpaid");
        order.put("createDate", Db.now());
        Map<String, Object> row = req.db().insert("orders", order);
        row.put("trade_id", "CXO" + row.get("id"));
        return Resp.ok("订单已创建", Collections.singletonList(Collections.singletonMap("trade_id", row.get("trade_id"))));
    }

    /** Params: payType, applyCashNum (oranges), bankAccount, payName, mobile, verifycode (smstype 20). */
    private Object withdraw(Req req) {
        Db db = req.db();
        Db.User u = req.requireUser();
        String amountText = req.str("applyCashNum");
        int amount = amountText.matches("\\d{1,9}") ? Integer.parseInt(amountText) : 0;
        if (!"1".equals(req.str("payType"))) {
            return Resp.fail("此提现方式尚未开通");
        }
        if (req.str("bankAccount").isEmpty() || req.str("payName").isEmpty()) {
            return Resp.fail("请填写提现账户和真实姓名");
        }
        if (amount < 10 || amount % 10 != 0) {
            return Resp.fail("橙子提现范围：最少10个且为10的整数倍");
        }
        if (amount > num(u.info.get("balanceCash"), 0)) {
            return Resp.fail("余额不足");
        }
        if (!u.mobile.equals(req.str("mobile")) || !db.useSmsCode(u.mobile, "20", req.str("verifycode"))) {
            return Resp.fail("验证码错误");
        }
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("userId", u.id);
        w.put("payType", 1);
        w.put("amount", amount);
        w.put("bankAccount", req.str("bankAccount"));
        w.put("payName", req.str("payName"));
        w.put("createDate", Db.now());
        db.insert("withdrawals", w);
        addGold(db, u, -amount, "提现", "bill_00002", "提现至支付宝" + req.str("bankAccount"));
        return Resp.ok("提现申请已提交，预计1-3个工作日到账");
    }

    // ---- helpers ----

    /** Adds (or, negative, takes) gold oranges, which are also the withdrawable balance, and bills it. */
    private static void addGold(Db db, Db.User u, int amount, String subject, String transtype, String memo) {
        u.info.put("ptCashAva", num(u.info.get("ptCashAva"), 0) + amount);
        u.info.put("balanceCash", num(u.info.get("balanceCash"), 0) + amount);
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("userId", u.id);
        bill.put("subject", subject);
        bill.put("transtype", transtype);
        bill.put("amount", Math.abs(amount));
        bill.put("memo", memo);
        bill.put("createDate", Db.now());
        db.insert("bills", bill);
    }

    private static Map<String, Object> balances(Db.User u) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("balanceCash", plain(num(u.info.get("balanceCash"), 0)));
        out.put("balancePtCashAva", plain(num(u.info.get("ptCashAva"), 0)));
        out.put("balancePtNocashAva", plain(num(u.info.get("ptNocashAva"), 0)));
        return out;
    }

    private static Map<String, Object> newMessage(Db db, Db.User u, int category, String title, String content,
                                                  String refId, String fromUserid) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.id);
        m.put("category", category);
        m.put("title", title);
        m.put("content", content);
        m.put("createDate", Db.now());
        m.put("isread", 0);
        m.put("refId", refId);
        m.put("fromUserid", fromUserid);
        m.put("refStatus", 0);
        return db.insert("messages", m);
    }

    /** The app strips every '[' and ']' from system messages, so none are sent. */
    static Map<String, Object> messageView(Map<String, Object> m) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", String.valueOf(m.get("id")));
        v.put("createDate", (long) num(m.get("createDate"), 0));
        v.put("title", str(m.get("title")).replace('[', '【').replace(']', '】'));
        v.put("content", str(m.get("content")).replace('[', '【').replace(']', '】'));
        v.put("category", (int) num(m.get("category"), 1));
        v.put("refId", str(m.get("refId")));
        v.put("fromUserid", str(m.get("fromUserid")));
        v.put("refStatus", (int) num(m.get("refStatus"), 0));
        v.put("isread", (int) num(m.get("isread"), 0));
        return v;
    }

    private static void setRefStatus(Db db, int category, Object refId, int status) {
        for (Map<String, Object> m : db.table("messages")) {
            if (num(m.get("category"), 1) == category && String.valueOf(refId).equals(str(m.get("refId")))) {
                m.put("refStatus", status);
            }
        }
    }

    private static List<Map<String, Object>> recordsOf(Db db, Db.User u) {
        List<Map<String, Object>> records = new ArrayList<>(db.rowsOf("trustrecords", u));
        newestFirst(records);
        Collections.reverse(records);
        return records;
    }

    private static int rank(Map<Db.User, Double> values, Db.User u) {
        int higher = 0;
        for (double v : values.values()) {
            higher += v > values.get(u) ? 1 : 0;
        }
        return higher + 1;
    }

    private static String displayName(Db.User u) {
        String name = str(u.info.get("realName"));
        if (name.isEmpty()) {
            name = u.nickname == null || u.nickname.isEmpty() ? u.mobile.replaceAll("(\\d{3})\\d{4}(\\d*)", "$1****$2") : u.nickname;
        }
        return name;
    }

    private static Map<String, Object> count(int category, int n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("category", category);
        m.put("count", n);
        return m;
    }

    /** The user's row of table with this id, or null. */
    private static Map<String, Object> own(Db db, String table, String id, Db.User u) {
        for (Map<String, Object> row : db.rowsOf(table, u)) {
            if (id.equals(String.valueOf(row.get("id")))) {
                return row;
            }
        }
        return null;
    }

    private static void newestFirst(List<Map<String, Object>> rows) {
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int c = Long.compare((long) num(b.get("createDate"), 0), (long) num(a.get("createDate"), 0));
                return c != 0 ? c : Long.compare((long) num(b.get("id"), 0), (long) num(a.get("id"), 0));
            }
        });
    }

    /** Page currentpage (from 1) of 10 rows. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Req req) {
        int from = Math.max(0, ((int) num(req.str("currentpage"), 1) - 1) * PAGE);
        return from >= rows.size() ? new ArrayList<Map<String, Object>>() : rows.subList(from, Math.min(rows.size(), from + PAGE));
    }

    private static double num(Object v, double def) {
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException | NullPointerException e) {
            return def;
        }
    }

    private static String str(Object v) {
        return v == null ? "" : String.valueOf(v);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    /** 120.0 as "120", 12.5 as "12.5". */
    private static String plain(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }
}
