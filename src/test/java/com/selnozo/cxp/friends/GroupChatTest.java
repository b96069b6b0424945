/*
 * Drives the app's group-chat screens end to end under Robolectric, checking what each screen
 * shows and what the servers record. Each test registers fresh users and links them as friends or
 * group members through the `chat(...)` and `api(...)` server calls, logs one user into the app,
 * then taps through the group list, chat, details, notice, name and member screens. After each
 * step it checks on-screen text and toasts, then reads the same state back from the server as
 * another user. The helpers below build a group on both services, walk to its chat, feed text to
 * the scanner, and pass child results back to parents by hand with `receiveResult`.
 */
package com.selnozo.cxp.friends;

import static com.selnozo.cxp.TestSupport.waitFor;
import static com.selnozo.cxp.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.hyphenate.chat.EMClient;
import com.selnozo.cxp.R;
import com.selnozo.cxp.TestSupport;
import com.selnozo.cxp.activity.MainActivity;
import com.selnozo.cxp.huanxinActivity.ChatActivity;
import com.selnozo.cxp.huanxinActivity.EditActivity;
import com.selnozo.cxp.huanxinActivity.GroupAllmemberActivity;
import com.selnozo.cxp.huanxinActivity.GroupDescriptionActivity;
import com.selnozo.cxp.huanxinActivity.GroupDetailsActivity;
import com.selnozo.cxp.huanxinActivity.GroupPickContactsActivity;
import com.selnozo.cxp.huanxinActivity.GroupQrcodeActivity;
import com.selnozo.cxp.huanxinActivity.GroupsActivity;
import com.zbar.lib.CaptureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GroupChatTest extends FriendsBase {

    /**
     * The owner builds the group in the app itself. Alice is friends with exactly Bob and Carol,
     * so the picker must list two rows.
     */
    @Test
    public void aGroupChatIsCreatedFoundAndChattedIn() throws Exception {
        User bob = register("Bob");
        User carol = register("Carol");
        User alice = register("Alice");
        befriend(alice, bob);
        befriend(alice, carol);
        MainActivity main = appLogin(alice);
        tap(friendsTab(main).getView(), R.id.friends_groups);
        GroupsActivity groups = next(main, GroupsActivity.class);
        tap(groups.getWindow().getDecorView(), R.id.tv_text);
        popupItem(R.id.tv_newgroup);
        GroupPickContactsActivity pick = next(groups, GroupPickContactsActivity.class);
        ListView friends = (ListView) pick.findViewById(R.id.lv);
        waitFor(() -> rows(friends) == 2);
        // With nothing selected, confirming only shows the "select members" toast and creates no
        // group.
        tap(pick.getWindow().getDecorView(), R.id.tv_text);
        assertEquals("请选择群成员", ShadowToast.getTextOfLatestToast());
        // Position and id are passed equal, so row 0 and row 1 select Bob and Carol in list order.
        friends.performItemClick(row(friends, 0), 0, 0);
        friends.performItemClick(row(friends, 1), 1, 1);
        tap(pick.getWindow().getDecorView(), R.id.tv_text);
        waitForToast("创建成功");
        assertTrue(pick.isFinishing());

        comeBack(groups);
        ListView list = (ListView) groups.findViewById(R.id.can_content_view);
        waitFor(() -> rows(list) == 1);
        // The group gets the default name, and its count of 3 is Alice plus the two picked
        // friends.
        assertEquals("群聊", text(row(list, 0), R.id.tv_group_name));
        assertEquals("(3)", text(row(list, 0), R.id.tv_group_num));
        EditText search = (EditText) groups.findViewById(R.id.et_search);
        // Filtering runs right away on each text change: "Other" matches no group, while "群"
        // matches the default name.
        search.setText("Other");
        assertEquals(0, rows(list));
        search.setText("群");
        assertEquals(1, rows(list));
        row(list, 0).performClick();
        ChatActivity chat = next(groups, ChatActivity.class);
        // A group chat carries the group id in the same "userId" extra that a one-to-one chat
        // uses.
        String groupId = chat.getIntent().getStringExtra("userId");
        assertEquals("群聊", text(chat.getWindow().getDecorView(), R.id.tv_title));
        TestSupport.type(chat, R.id.et_message, "Hello all");
        TestSupport.click(chat, R.id.btn_send);
        ListView messages = (ListView) chat.findViewById(R.id.lv_messages);
        waitFor(() -> rows(messages) == 1);
        // Bob's first conversation on the chat server must be this group, holding Alice's message.
        JSONObject bobs = chat(bob, "/chat/conversations").getJSONArray("data").getJSONObject(0);
        assertEquals(groupId, bobs.getString("id"));
        assertEquals("Hello all", bobs.getJSONArray("messages").getJSONObject(0).getString("text"));
        // Carol posts through the server as a group message, and the second row shows the app
        // receives incoming group messages.
        chat(carol, "/chat/send", "to", groupId, "chatType", "groupchat", "text", "Hi");
        waitFor(() -> rows(messages) == 2);

        tap(chat.getWindow().getDecorView(), R.id.tv_text);
        View details = next(chat, GroupDetailsActivity.class).getWindow().getDecorView();
        // Waiting for "未设置" (not set) on the notice line shows the details screen has finished
        // loading. The title is then the name plus the member count.
        waitFor(() -> text(details, R.id.tv_description).equals("未设置"));
        assertEquals("群聊(3)", text(details, R.id.tv_title));
        assertEquals("Alice", text(details, R.id.tv_group_owner));
    }

    @Test
    public void theOwnerSetsNameAndNoticeAndRemovesMembers() throws Exception {
        User bob = register("Bob");
        User carol = register("Carol");
        User alice = register("Alice");
        // The group is built on the servers before login, so the app must load it instead of
        // creating it.
        String groupId = group(alice, bob, carol);
        ChatActivity chat = openGroupChat(appLogin(alice));
        tap(chat.getWindow().getDecorView(), R.id.tv_text);
        GroupDetailsActivity details = next(chat, GroupDetailsActivity.class);
        View v = details.getWindow().getDecorView();
        waitFor(() -> text(v, R.id.tv_description).equals("未设置"));

        tap(v, R.id.layout_qrcode);
        GroupQrcodeActivity qr = next(details, GroupQrcodeActivity.class);
        assertEquals("群聊", text(qr.getWindow().getDecorView(), R.id.tv_group_name));
        // The QR extra is an image URL whose "text" query parameter holds the payload that ends in
        // the group's scan address.
        assertTrue(scanText(qr.getIntent().getStringExtra("qrcodeUrl")).endsWith("scan?groupId=" + groupId));

        tap(v, R.id.layout_description);
        GroupDescriptionActivity notice = next(details, GroupDescriptionActivity.class);
        View n = notice.getWindow().getDecorView();
        tap(n, R.id.tv_text);
        // With the notice field still empty, this tap is rejected with the toast asking for notice
        // content.
        tap(n, R.id.tv_text);
        assertEquals("请输入群公告的内容", ShadowToast.getTextOfLatestToast());
        TestSupport.type(notice, R.id.et_description, "Meet at 9");
        tap(n, R.id.tv_text);
        // After a successful save the button label goes back to "编辑" (edit), and the saved text is
        // shown.
        waitFor(() -> text(n, R.id.tv_text).equals("编辑"));
        assertEquals("Meet at 9", text(n, R.id.tv_description));
        tap(n, R.id.iv_back);
        returnTo(details, notice);
        // The details screen only learns of the change through the returned result and then shows
        // "有新公告" (new notice).
        waitFor(() -> text(v, R.id.tv_description).equals("有新公告"));

        tap(v, R.id.layout_group_name);
        EditActivity edit = next(details, EditActivity.class);
        // An empty name is refused before any server call.
        TestSupport.type(edit, R.id.edittext, "");
        tap(edit.getWindow().getDecorView(), R.id.tv_text);
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
        TestSupport.type(edit, R.id.edittext, "Team");
        tap(edit.getWindow().getDecorView(), R.id.tv_text);
        waitForToast("修改群名称成功");
        returnTo(details, edit);
        // The title keeps the count of 3, and Bob's view of the group on the server confirms the
        // rename.
        assertEquals("Team(3)", text(v, R.id.tv_title));
        assertEquals("Team", chat(bob, "/chat/group/get", "groupId", groupId).getJSONObject("data").getString("groupName"));

        tap(v, R.id.layout_all);
        GroupAllmemberActivity all = next(details, GroupAllmemberActivity.class);
        SwipeMenuListView members = (SwipeMenuListView) all.findViewById(R.id.swipeMenuListView);
        assertEquals(3, rows(members));
        // Row 0 is the owner, and the first swipe action on it is refused.
        members.performMenuItemClick(0, 0);
        assertEquals("不能删除自己", ShadowToast.getTextOfLatestToast());
        // Row 2 is the last member. Removing that member drops the list to 2 and the title count
        // to 2 after returning.
        members.performMenuItemClick(2, 0);
        waitForToast("删除成功");
        assertEquals(2, rows(members));
        tap(all.getWindow().getDecorView(), R.id.iv_back);
        returnTo(details, all);
        assertEquals("Team(2)", text(v, R.id.tv_title));
    }

    /**
     * The grid shows one avatar cell per member, followed by an add cell at index n and a remove
     * cell at index n+1. With Alice and Bob that gives 4 cells, with the add cell at 2.
     */
    @Test
    public void theOwnerAddsAndRemovesMembersOnTheGridAndDissolvesTheGroup() throws Exception {
        User bob = register("Bob");
        User dan = register("Dan");
        User alice = register("Alice");
        befriend(alice, dan);
        String groupId = group(alice, bob);
        ChatActivity chat = openGroupChat(appLogin(alice));
        tap(chat.getWindow().getDecorView(), R.id.tv_text);
        GroupDetailsActivity details = next(chat, GroupDetailsActivity.class);
        GridView grid = (GridView) details.findViewById(R.id.gridview);
        waitFor(() -> rows(grid) == 4);
        tap(cell(grid, 2), R.id.button_avatar);
        GroupPickContactsActivity pick = next(details, GroupPickContactsActivity.class);
        ListView friends = (ListView) pick.findViewById(R.id.lv);
        // Both friends are listed and both are clicked, yet the first returned member is Dan,
        // because Bob is already in the group.
        waitFor(() -> rows(friends) == 2);
        friends.performItemClick(row(friends, 0), 0, 0);
        friends.performItemClick(row(friends, 1), 1, 1);
        tap(pick.getWindow().getDecorView(), R.id.tv_text);
        assertEquals(dan.chatUser, shadowOf(pick).getResultIntent().getStringArrayExtra("members")[0]);
        // The picker's result is handed to details by hand. Five cells then means three members
        // plus the add and remove cells.
        shadowOf(details).receiveResult(pick.getIntent(), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        waitFor(() -> rows(grid) == 5);
        assertEquals(3, chat(bob, "/chat/group/get", "groupId", groupId).getJSONObject("data").getJSONArray("members").length());

        // With three members the remove cell is index 4. Tapping it puts the member cells into
        // delete mode, which shows their badges.
        tap(cell(grid, 4), R.id.button_avatar);
        View bobsCell = cell(grid, 1);
        assertEquals(View.VISIBLE, bobsCell.findViewById(R.id.badge_delete).getVisibility());
        tap(cell(grid, 0), R.id.button_avatar);
        assertEquals("不能删除自己", ShadowToast.getTextOfLatestToast());
        // Tapping Bob's cell in delete mode removes him, so the grid is back to 4 cells and Bob's
        // joined-group list on the server is empty.
        tap(bobsCell, R.id.button_avatar);
        waitFor(() -> rows(grid) == 4);
        assertEquals(0, chat(bob, "/chat/group/joined").getJSONArray("data").length());

        // The owner's button dissolves the group. After confirming, both the details and chat
        // screens close.
        tap(details.getWindow().getDecorView(), R.id.btn_exitdel_grp);
        tapText(details, "确定");
        waitFor(() -> details.isFinishing() && chat.isFinishing());
        // After dissolving, both the chat service and the app server answer with code 1 for this
        // group id.
        assertEquals(1, chat(dan, "/chat/group/get", "groupId", groupId).getInt("code"));
        assertEquals(1, api(alice, "/api/chatgroup/info", "groupId", groupId).getInt("code"));
    }

    @Test
    public void aMemberJoinsByTheQrCodeBlocksClearsAndLeaves() throws Exception {
        User bob = register("Bob");
        User carol = register("Carol");
        User alice = register("Alice");
        // Bob owns the group with Carol, so Alice joins as an outsider and not as the owner.
        String groupId = group(bob, carol);
        String qrcode = api(bob, "/api/chatgroup/info", "groupId", groupId).getJSONArray("data")
                .getJSONObject(0).getString("qrcodeUrl");
        MainActivity main = appLogin(alice);
        tap(friendsTab(main).getView(), R.id.friends_groups);
        GroupsActivity groups = next(main, GroupsActivity.class);
        // An empty scan yields the "未解析到地址" (no address found) toast and joins nothing.
        scan(groups, "");
        assertEquals("未解析到地址", ShadowToast.getTextOfLatestToast());
        scan(groups, scanText(qrcode));
        waitForToast("添加成功");
        ListView list = (ListView) groups.findViewById(R.id.can_content_view);
        waitFor(() -> rows(list) == 1);
        row(list, 0).performClick();
        ChatActivity chat = next(groups, ChatActivity.class);
        chat(carol, "/chat/send", "to", groupId, "chatType", "groupchat", "text", "Welcome");
        waitFor(() -> rows((ListView) chat.findViewById(R.id.lv_messages)) == 1);

        tap(chat.getWindow().getDecorView(), R.id.tv_text);
        GroupDetailsActivity details = next(chat, GroupDetailsActivity.class);
        View v = details.getWindow().getDecorView();
        // A plain member gets the leave button, while the owner test used the dissolve button.
        assertEquals(View.VISIBLE, v.findViewById(R.id.btn_exit_grp).getVisibility());
        tap(v, R.id.layout_switch_block_groupmsg);
        // The switch label reads "开" (on) once blocking takes effect, and the server then marks
        // Alice's copy of the group as blocked. A second tap turns it back to "关" (off).
        waitFor(() -> text(v, R.id.switch_btn).equals("开"));
        assertTrue(chat(alice, "/chat/group/get", "groupId", groupId).getJSONObject("data").getBoolean("msgBlocked"));
        tap(v, R.id.layout_switch_block_groupmsg);
        waitFor(() -> text(v, R.id.switch_btn).equals("关"));

        // Clearing history is confirmed in a dialog. Afterwards the server holds no messages in
        // Alice's first conversation.
        tap(v, R.id.tv_clear);
        tapText(details, "确定");
        assertEquals("历史记录清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, chat(alice, "/chat/conversations").getJSONArray("data").getJSONObject(0)
                .getJSONArray("messages").length());

        // After leaving, Bob sees two members again: himself and Carol.
        tap(v, R.id.btn_exit_grp);
        tapText(details, "确定");
        waitFor(() -> details.isFinishing() && chat.isFinishing());
        assertEquals(2, chat(bob, "/chat/group/get", "groupId", groupId).getJSONObject("data")
                .getJSONArray("members").length());
    }

    /** A group "群聊" the owner made earlier with these members, and its record on the app's server. */
    private static String group(User owner, User... members) throws Exception {
        // Each member is befriended first, then their chat ids are joined with commas and no
        // leading comma. For Bob and Carol this gives "bobId,carolId".
        StringBuilder names = new StringBuilder();
        for (User m : members) {
            befriend(owner, m);
            names.append(names.length() == 0 ? "" : ",").append(m.chatUser);
        }
        // The chat service creates the group and returns its id, which the app-server record below
        // needs. That is why this call must come first.
        String groupId = chat(owner, "/chat/group/create", "name", "群聊", "description", "",
                "members", names.toString(), "maxUsers", "500", "allowInvites", "true")
                .getJSONObject("data").getString("groupId");
        // The app server keeps its own record under the same id with an empty notice. This is the
        // record `/api/chatgroup/info` later reads the QR URL from.
        api(owner, "/api/chatgroup/save", "groupId", groupId, "groupName", "群聊", "type", "1", "notice", "");
        return groupId;
    }

    /** Friends tab → 群聊 → the one group → its chat. */
    private ChatActivity openGroupChat(MainActivity main) {
        // the groups the chat login loads
        waitFor(() -> !EMClient.getInstance().groupManager().getAllGroups().isEmpty());
        // The groups screen is opened only after the chat client holds at least one group.
        tap(friendsTab(main).getView(), R.id.friends_groups);
        GroupsActivity groups = next(main, GroupsActivity.class);
        ListView list = (ListView) groups.findViewById(R.id.can_content_view);
        // Each caller's user belongs to exactly one group, so row 0 is that group.
        waitFor(() -> rows(list) == 1);
        row(list, 0).performClick();
        return next(groups, ChatActivity.class);
    }

    /** 添加 → 扫一扫, the scanned text typed into the scanner, its answer back to the groups. */
    private void scan(GroupsActivity groups, String text) {
        // The title-bar button opens a popup, and its scan item starts the scanner activity.
        tap(groups.getWindow().getDecorView(), R.id.tv_text);
        popupItem(R.id.tv_scan);
        CaptureActivity capture = next(groups, CaptureActivity.class);
        // The text is typed into the scanner's first form field in place of a camera read. This
        // relies on the content view's first child holding that field at index 0.
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(text);
        tapText(capture, "确定");
        returnTo(groups, capture);
    }

    /** The text a QR image URL of the server encodes. */
    private static String scanText(String qrcodeUrl) {
        // This returns null when the URL has no "text" parameter.
        return Uri.parse(qrcodeUrl).getQueryParameter("text");
    }

    /** Hands the finished child's result to the screen that started it. */
    private static void returnTo(Activity parent, Activity child) {
        // This fails the test unless the child has already finished.
        assertTrue(child.isFinishing());
        // The child's start intent is passed so the parent can match the result to its request.
        // The result code and data come from what the child set.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        // Draining the main looper runs any work the parent posted while handling the result,
        // before the caller's next assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Asking the adapter with a null convert view builds a fresh cell for the current data, rather
     * than relying on the grid's laid-out children.
     */
    private static View cell(GridView grid, int i) {
        return grid.getAdapter().getView(i, null, grid);
    }
}
