// Part of the backend stand-in (a replacement for the app's server, which can't be had). Test code only.
package stubserver;

import java.util.Collections;
import java.util.Map;

/**
 * Messages (spec 3.9) over table "messages": userId, category (1 plain, 3 interviewer notice,
 * 7 mutual integrity check, 8 training invitation, 9 background check), title, content,
 * createDate, isread (0/1), refId, fromUserid, refStatus (0 pending, 1 agreed, 2 refused,
 * 3 expired). Issue 6 wrote the detail and the read mark; issue 7 extends it.
 */
public final class MessageApi implements Api {
    @Override
    public void register(Router r) {
        r.add("/api/message/detail", this::detail);
        r.add("/api/message/mark", this::mark);
    }

    /** #66: ?messageId= of the user's own messages. */
    private Object detail(Req req) {
        Db.User u = req.requireUser();
        for (Map<String, Object> m : req.db().rowsOf("messages", u)) {
            if (req.str("messageId").equals(String.valueOf(m.get("id")))) {
                return Resp.ok("", Collections.singletonList(WalletApi.messageView(m)));
            }
        }
        return Resp.fail("消息不存在");
    }

    /** #67: sets isread to ?isRead= on the message whose id, or refId (a quirk of one caller), is ?messageId=. */
    private Object mark(Req req) {
        Db.User u = req.requireUser();
        String id = req.str("messageId");
        boolean found = false;
        for (Map<String, Object> m : req.db().rowsOf("messages", u)) {
            if (id.equals(String.valueOf(m.get("id"))) || id.equals(String.valueOf(m.get("refId")))) {
                m.put("isread", "1".equals(req.str("isRead")) ? 1 : 0);
                found = true;
            }
        }
        return found ? Resp.ok("标记成功") : Resp.fail("消息不存在");
    }
}
