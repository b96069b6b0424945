/*
 * Robolectric tests of the friends feature, played across several users. Each test registers users
 * over HTTP with FriendsBase, logs one of them in through the app with appLogin, and drives the
 * screens. Other users act through the chat service (chat) or the app's server (api), and results
 * are checked both on screen and on the server, for example with categories. Calling leaveApp
 * between phases closes every screen and signs out of chat, so another user can log in on the same
 * device. PhoneContacts supplies the phone book from a static table set by the test before the
 * provider is registered.
 */
package com.selnozo.cxp.friends;

import static com.selnozo.cxp.TestSupport.waitFor;
import static com.selnozo.cxp.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.ApplyAndNoticeActivity;
import com.selnozo.cxp.activity.ChooseGroupsActivity;
import com.selnozo.cxp.activity.FriendMoreOpertionActivity;
import com.selnozo.cxp.activity.GroupsManagerActivity;
import com.selnozo.cxp.activity.ImportAddressListActivity;
import com.selnozo.cxp.activity.ImportWorkmateActivity;
import com.selnozo.cxp.TestSupport;
import com.selnozo.cxp.activity.FriendsDetailinfoActivity;
import com.selnozo.cxp.activity.MainActivity;
import com.selnozo.cxp.activity.MineActivity;
import com.selnozo.cxp.activity.SearchFriendsActivity;
import com.selnozo.cxp.activity.SearchMyFriendsActivity;
import com.selnozo.cxp.activity.SendVerifyActivity;
import com.selnozo.cxp.fragment.FriendsFragment;
import com.selnozo.cxp.huanxinActivity.ChatActivity;

import org.json.JSONArray;

import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FriendsTest extends FriendsBase {

    @Test
    public void aFriendRequestFoundBySearchIsAcceptedByTheOtherUser() throws Exception {
        User bob = register("Bob");
        User alice = register("Alice");
        MainActivity main = appLogin(alice);
        FriendsFragment tab = friendsTab(main);
        // tv_text opens the tab's popup menu; popupItem taps an item in the latest popup window
        // and idles the looper.
        tap(tab.getView(), R.id.tv_text);
        popupItem(R.id.newFriends);
        ApplyAndNoticeActivity notices = next(main, ApplyAndNoticeActivity.class);
        EditText query = (EditText) notices.findViewById(R.id.et_query);
        query.setText(bob.mobile);
        // Simulates the keyboard's search key on the query field, which here starts
        // SearchFriendsActivity with the typed mobile.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchFriendsActivity search = next(notices, SearchFriendsActivity.class);
        final ListView found = (ListView) search.findViewById(R.id.lv_friendlists);
        // Search results arrive asynchronously; row() then builds a fresh row view from the
        // adapter, so it reflects the adapter's current data.
        waitFor(() -> rows(found) == 1);
        View bobRow = row(found, 0);
        assertEquals("Bob", text(bobRow, R.id.tv_name));
        assertEquals("添加", text(bobRow, R.id.bt_state));
        tap(bobRow, R.id.bt_state);
        SendVerifyActivity verify = next(search, SendVerifyActivity.class);
        // The request reason comes prefilled with the sender's nickname.
        assertEquals("我是Alice，请求添加您为我的好友。", text(verify.getWindow().getDecorView(), R.id.et_reason));
        tap(verify.getWindow().getDecorView(), R.id.bt_send);
        waitForToast("请求已经发出，等待对方验证！");

        // Ends Alice's session on this device so Bob can log in next.
        leaveApp();
        MainActivity bobsMain = appLogin(bob);
        final FriendsFragment bobsTab = friendsTab(bobsMain);
        // The flag appears once Bob's client has received Alice's pending request after his login.
        waitFor(() -> bobsTab.getView().findViewById(R.id.apply_notify_msg_flag).getVisibility() == View.VISIBLE);
        tap(bobsTab.getView(), R.id.friends_apply_notify);
        // Opening the notices hides the flag as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, bobsTab.getView().findViewById(R.id.apply_notify_msg_flag).getVisibility());
        ApplyAndNoticeActivity bobsNotices = next(bobsMain, ApplyAndNoticeActivity.class);
        final ListView requests = (ListView) bobsNotices.findViewById(R.id.lv_notice);
        assertEquals(1, rows(requests));
        assertEquals("我是Alice，请求添加您为我的好友。", text(row(requests, 0), R.id.tv_reason));
        tap(row(requests, 0), R.id.tv_state);
        // Rows are rebuilt on every poll because a row view made earlier would not change when the
        // adapter's data does.
        waitFor(() -> text(row(requests, 0), R.id.tv_state).equals("已同意"));
        waitFor(() -> text(bobsTab.getView(), R.id.friends_all_tv).equals("全部(1)"));
        // Confirms on the server, with Alice's token, that Bob is now her first friend.
        assertEquals("Bob", api(alice, "/api/easemob/getfriendlist").getJSONArray("data")
                .getJSONObject(0).getString("nickname"));

        leaveApp();
        MainActivity alicesMain = appLogin(alice);
        FriendsFragment alicesTab = friendsTab(alicesMain);
        waitFor(() -> alicesTab.getView().findViewById(R.id.apply_notify_msg_flag).getVisibility() == View.VISIBLE);
        tap(alicesTab.getView(), R.id.friends_apply_notify);
        ListView answers = (ListView) next(alicesMain, ApplyAndNoticeActivity.class).findViewById(R.id.lv_notice);
        // Alice's first notice is Bob's acceptance of her request.
        assertEquals("已同意你的好友请求", text(row(answers, 0), R.id.tv_reason));
    }

    @Test
    public void aFriendRequestCanBeDeclined() throws Exception {
        User carol = register("Carol");
        User alice = register("Alice");
        // Carol's request is sent over the chat service before Alice logs in, so it is waiting
        // when her client signs in.
        chat(carol, "/chat/invite", "to", alice.chatUser, "reason", "我是Carol");
        MainActivity main = appLogin(alice);
        FriendsFragment tab = friendsTab(main);
        waitFor(() -> tab.getView().findViewById(R.id.apply_notify_msg_flag).getVisibility() == View.VISIBLE);
        tap(tab.getView(), R.id.friends_apply_notify);
        ListView requests = (ListView) next(main, ApplyAndNoticeActivity.class).findViewById(R.id.lv_notice);
        tap(row(requests, 0), R.id.tv_refuse);
        waitFor(() -> text(row(requests, 0), R.id.tv_state).equals("已拒绝"));
        // After a refusal the refuse button is removed from the row.
        assertEquals(View.GONE, row(requests, 0).findViewById(R.id.tv_refuse).getVisibility());
        JSONArray events = chat(carol, "/chat/events").getJSONObject("data").getJSONArray("events");
        // Carol's latest chat event is the refusal, so the decline reached the sender.
        assertEquals("refused", events.getJSONObject(events.length() - 1).getString("type"));
        // Declining adds no contact on Alice's side.
        assertEquals(0, chat(alice, "/chat/contacts").getJSONArray("data").length());
    }

    @Test
    public void searchesAndRequestsCheckTheirInput() throws Exception {
        User bob = register("Bob");
        User alice = register("Alice");
        befriend(alice, bob);
        MainActivity main = appLogin(alice);
        FriendsFragment tab = friendsTab(main);
        EditText query = (EditText) tab.getView().findViewById(R.id.et_query);
        // An empty query only raises a toast; no search screen is started, so no next() follows.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入框为空，请输入", ShadowToast.getTextOfLatestToast());
        query.setText("Nobody");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query matching nobody still opens SearchMyFriendsActivity, which then reports the
        // empty result with a toast.
        SearchMyFriendsActivity mine = next(main, SearchMyFriendsActivity.class);
        waitForToast("未找到你要搜索的好友！");
        EditText again = (EditText) mine.findViewById(R.id.et_query);
        again.setText("Bo");
        // "Bo" matches Bob by a part of his name. The list is checked without waiting, so this
        // search fills it synchronously.
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView result = (ListView) mine.findViewById(R.id.allfriends_lv);
        assertEquals(1, rows(result));
        assertEquals("Bob", text(row(result, 0), R.id.friends_username));

        tap(tab.getView(), R.id.iv_back);
        // The intent is only checked here, and MineActivity is never started.
        assertEquals(MineActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Starts the verify screen directly with Alice's own chat user as the target, to reach the
        // check against adding oneself.
        SendVerifyActivity toMyself = start(SendVerifyActivity.class,
                new Intent(app, SendVerifyActivity.class).putExtra("userName", alice.chatUser));
        tap(toMyself.getWindow().getDecorView(), R.id.bt_send);
        assertEquals("不能添加自己为好友!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFriendsCardShowsTheProfileAndAsksForTheMutualCheck() throws Exception {
        User bob = register("Bob");
        // Sets Bob's profile on the server side; the card below shows position and residency
        // joined with " | ", and later the trust value 88.
        profile(bob, "position=Sales&residency=Shanghai&sex=1&trustValue=88");
        User alice = register("Alice");
        User carol = register("Carol");
        befriend(alice, bob);
        MainActivity main = appLogin(alice);
        FriendsDetailinfoActivity card = openFriend(friendsTab(main), 0);
        View v = card.getWindow().getDecorView();
        waitFor(() -> text(v, R.id.friends_name).equals("Bob"));
        assertEquals("Sales | Shanghai", text(v, R.id.friends_position_loc));
        // Before any mutual check the trust field shows a prompt to apply, not a number.
        assertEquals("申请互查", text(v, R.id.chengdu_num));
        assertEquals("发消息", text(v, R.id.friends_sendmsg));
        assertEquals(View.VISIBLE, v.findViewById(R.id.friends_more).getVisibility());
        tap(v, R.id.friends_chengdu);
        ShadowDialog.getLatestDialog().findViewById(R.id.comfirm).performClick();
        waitForToast("申请已发送，等待对方确认");
        // comeBack reruns onPause/onResume, which makes the card reload its state and show the
        // pending label.
        comeBack(card);
        waitFor(() -> text(v, R.id.chengdu_num).equals("待确认"));
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        // While the check is pending, tapping the integrity code opens no new alert dialog, so the
        // latest one is still the same instance.
        tap(v, R.id.friends_integritycode);
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());

        // Inserts a trusttrans row from Bob to Alice with status 1 through the stub, standing for
        // Bob's consent.
        TestSupport.server().hook("/__stub/insert?table=trusttrans&fromUserId=" + bob.id + "&toUserId=" + alice.id + "&status=1");
        comeBack(card);
        // After another resume the card shows Bob's trust value 88 instead of the pending label.
        waitFor(() -> text(v, R.id.chengdu_num).equals("88"));
        tap(v, R.id.friends_integritycode);
        assertNotSame(last, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Carol is not Alice's friend, so her card offers adding her, and tapping the trust field
        // opens no dialog.
        View stranger = start(FriendsDetailinfoActivity.class, new Intent(app, FriendsDetailinfoActivity.class)
                .putExtra("userId", carol.chatUser)).getWindow().getDecorView();
        waitFor(() -> text(stranger, R.id.friends_sendmsg).equals("添加好友"));
        assertEquals("添加好友，可申请橙度互查", text(stranger, R.id.chengdu_num));
        assertEquals(View.GONE, stranger.findViewById(R.id.friends_more).getVisibility());
        last = ShadowAlertDialog.getLatestAlertDialog();
        tap(stranger, R.id.friends_chengdu);
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
        // On the user's own card the send-message button is hidden.
        View myself = start(FriendsDetailinfoActivity.class, new Intent(app, FriendsDetailinfoActivity.class)
                .putExtra("userId", alice.chatUser)).getWindow().getDecorView();
        waitFor(() -> text(myself, R.id.friends_name).equals("Alice"));
        assertEquals(View.GONE, myself.findViewById(R.id.friends_sendmsg).getVisibility());
    }

    @Test
    public void aChatWithAFriendShowsAndSendsMessages() throws Exception {
        User bob = register("Bob");
        User alice = register("Alice");
        befriend(alice, bob);
        FriendsDetailinfoActivity card = openFriend(friendsTab(appLogin(alice)), 0);
        waitFor(() -> text(card.getWindow().getDecorView(), R.id.friends_sendmsg).equals("发消息"));
        tap(card.getWindow().getDecorView(), R.id.friends_sendmsg);
        ChatActivity chat = next(card, ChatActivity.class);
        // ChatActivity keeps a static reference to its running instance, which must be this
        // screen.
        assertEquals(chat, ChatActivity.activityInstance);
        assertEquals("Bob", text(chat.getWindow().getDecorView(), R.id.tv_title));
        // Bob sends through the chat service as if from his own phone; the message must reach
        // Alice's open chat list.
        chat(bob, "/chat/send", "to", alice.chatUser, "chatType", "chat", "text", "Hi Alice");
        ListView messages = (ListView) chat.findViewById(R.id.lv_messages);
        waitFor(() -> rows(messages) == 1);
        assertEquals("Hi Alice", text(row(messages, 0), R.id.tv_content));
        TestSupport.type(chat, R.id.et_message, "Hi Bob");
        TestSupport.click(chat, R.id.btn_send);
        waitFor(() -> rows(messages) == 2);
        // In Bob's first conversation, index 0 is his own "Hi Alice" and index 1 is Alice's reply.
        JSONArray bobs = chat(bob, "/chat/conversations").getJSONArray("data").getJSONObject(0).getJSONArray("messages");
        assertEquals("Hi Bob", bobs.getJSONObject(1).getString("text"));
    }

    @Test
    public void categoriesAreMadeAndAFriendMovesBetweenThem() throws Exception {
        User bob = register("Bob");
        User alice = register("Alice");
        befriend(alice, bob);
        MainActivity main = appLogin(alice);
        FriendsFragment tab = friendsTab(main);
        tap(tab.getView(), R.id.tv_text);
        popupItem(R.id.newGroups);
        EditText name = (EditText) main.findViewById(R.id.content);
        // A name equal to the built-in all group is refused as a duplicate.
        name.setText("全部");
        tapText(main, "确定");
        assertEquals("分组已存在", ShadowToast.getTextOfLatestToast());
        // A six-letter name is refused too, with the prompt shown for the name.
        name.setText("ABCDEF");
        tapText(main, "确定");
        assertEquals("请输入分组的名称", ShadowToast.getTextOfLatestToast());
        name.setText("Team");
        tapText(main, "确定");
        waitForToast("添加成功");
        ExpandableListView groups = (ExpandableListView) tab.getView().findViewById(R.id.allfriends_exlv);
        waitFor(() -> groups.getExpandableListAdapter() != null);
        // Group headers show the name with the member count, so a new empty category reads
        // "Team(0)".
        assertEquals("Team(0)", text(groups.getExpandableListAdapter().getGroupView(0, false, null, groups), R.id.parent_tv));

        FriendsDetailinfoActivity card = openFriend(tab, 0);
        ChooseGroupsActivity choose = choose(card, "全部");
        ListView targets = (ListView) choose.findViewById(R.id.move_lv);
        // Row 0 is Team, the only target; picking it moves Bob and finishes the chooser with
        // result code 111.
        targets.performItemClick(row(targets, 0), 0, 0);
        waitFor(choose::isFinishing);
        assertEquals(111, shadowOf(choose).getResultCode());
        assertEquals(Arrays.asList("Team:Bob"), categories(alice));

        ChooseGroupsActivity again = choose(card, "Team");
        // A category made from inside the chooser is added to its target list, which grows to two
        // with Mates at row 1.
        tap(again.getWindow().getDecorView(), R.id.move_newGroup);
        ((EditText) again.findViewById(R.id.content)).setText("Mates");
        tapText(again, "确定");
        ListView targets2 = (ListView) again.findViewById(R.id.move_lv);
        waitFor(() -> rows(targets2) == 2);
        targets2.performItemClick(row(targets2, 1), 1, 1);
        waitFor(again::isFinishing);
        // Moving Bob from Team to Mates leaves Team empty on the server.
        assertEquals(Arrays.asList("Team:", "Mates:Bob"), categories(alice));
        // The friends tab reloads its groups only when the main screen resumes.
        comeBack(main);
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 2
                && text(groups.getExpandableListAdapter().getGroupView(1, false, null, groups), R.id.parent_tv).equals("Mates(1)"));

        ChooseGroupsActivity out = choose(card, "Mates");
        // all_layout moves the friend back to the all group, so neither category keeps him.
        tap(out.getWindow().getDecorView(), R.id.all_layout);
        waitFor(out::isFinishing);
        assertEquals(Arrays.asList("Team:", "Mates:"), categories(alice));
        // Choosing all for a friend already there only raises a toast.
        tap(choose(card, "全部").getWindow().getDecorView(), R.id.all_layout);
        assertEquals("该好友已经在全部分组中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void friendsAreDeletedFromEitherSide() throws Exception {
        User bob = register("Bob");
        User carol = register("Carol");
        User alice = register("Alice");
        befriend(alice, bob);
        befriend(alice, carol);
        // Both friends are put in one category over HTTP before login; the id of the first listed
        // category is Team's.
        api(alice, "/api/chatgroup/save", "groupName", "Team", "type", "2");
        String team = api(alice, "/api/chatgroup/list").getJSONArray("data").getJSONObject(0).getString("id");
        api(alice, "/api/chatgroup/addmembertogroup", "accountId", bob.chatUser, "persGroupId", team);
        api(alice, "/api/chatgroup/addmembertogroup", "accountId", carol.chatUser, "persGroupId", team);
        MainActivity main = appLogin(alice);
        FriendsFragment tab = friendsTab(main);
        waitFor(() -> text(tab.getView(), R.id.friends_all_tv).equals("全部(2)"));
        // Bob deletes Alice from his side. Her open tab must drop the count and the Team member
        // without being reopened.
        chat(bob, "/chat/delete", "user", alice.chatUser);
        waitFor(() -> text(tab.getView(), R.id.friends_all_tv).equals("全部(1)"));
        ExpandableListView groups = (ExpandableListView) tab.getView().findViewById(R.id.allfriends_exlv);
        waitFor(() -> text(groups.getExpandableListAdapter().getGroupView(0, false, null, groups), R.id.parent_tv)
                .equals("Team(1)"));
        // The server also removes Bob from Alice's category.
        assertEquals(Arrays.asList("Team:Carol"), categories(alice));

        // With Bob gone, index 0 of the all list is Carol.
        FriendsDetailinfoActivity card = openFriend(tab, 0);
        View v = card.getWindow().getDecorView();
        waitFor(() -> text(v, R.id.friends_name).equals("Carol"));
        tap(v, R.id.friends_more);
        FriendMoreOpertionActivity more = next(card, FriendMoreOpertionActivity.class);
        assertEquals("Team", text(more.getWindow().getDecorView(), R.id.group_name));
        tap(more.getWindow().getDecorView(), R.id.friendoperation_delete);
        waitFor(more::isFinishing);
        // Deleting finishes the more screen with result code 121.
        assertEquals(121, shadowOf(more).getResultCode());
        // Robolectric does not hand the result to the card by itself, so it is delivered here; the
        // card finishes on it.
        shadowOf(card).receiveResult(more.getIntent(), 121, null);
        assertTrue(card.isFinishing());
        assertEquals(Arrays.asList("Team:"), categories(alice));
        assertEquals(0, chat(alice, "/chat/contacts").getJSONArray("data").length());
    }

    @Test
    public void categoriesAreReorderedRenamedAndDeleted() throws Exception {
        User alice = register("Alice");
        // Two empty categories made over HTTP, A1 listed before B2.
        api(alice, "/api/chatgroup/save", "groupName", "A1", "type", "2");
        api(alice, "/api/chatgroup/save", "groupName", "B2", "type", "2");
        MainActivity main = appLogin(alice);
        FriendsFragment tab = friendsTab(main);
        tap(tab.getView(), R.id.tv_text);
        popupItem(R.id.groupsManager);
        GroupsManagerActivity manager = next(main, GroupsManagerActivity.class);
        ListView list = (ListView) manager.findViewById(R.id.lv_groups);
        waitFor(() -> rows(list) == 2);
        // tv_up on row 1 moves B2 above A1.
        tap(row(list, 1), R.id.tv_up);
        waitFor(() -> text(row(list, 0), R.id.tv_group_name).equals("B2"));
        // Tapping a name opens a rename dialog whose input has the id content.
        tap(row(list, 0), R.id.tv_group_name);
        ((EditText) manager.findViewById(R.id.content)).setText("Bee");
        tapText(manager, "确定");
        waitFor(() -> text(row(list, 0), R.id.tv_group_name).equals("Bee"));
        // After the move, row 1 is A1; it is deleted once the dialog is confirmed.
        tap(row(list, 1), R.id.tv_delete);
        tapText(manager, "确定");
        waitFor(() -> rows(list) == 1);
        assertEquals(Arrays.asList("Bee:"), categories(alice));
        // The tab shows the change only after the main screen resumes.
        comeBack(main);
        ExpandableListView groups = (ExpandableListView) tab.getView().findViewById(R.id.allfriends_exlv);
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 1);
    }

    @Test
    public void coworkersAndPhoneContactsCanBeAddedOrInvited() throws Exception {
        User bob = register("Bob");
        // Bob shares Alice's company and Carol does not, so the coworker list holds only Bob.
        profile(bob, "companyName=Acme");
        User alice = register("Alice");
        profile(alice, "companyName=Acme");
        profile(register("Carol"), "companyName=Other");
        String dansMobile = TestSupport.newMobile();
        // Bob's number belongs to a registered user, while Dan's fresh mobile belongs to no one.
        PhoneContacts.rows = new Object[][] {{"Bob", bob.mobile}, {"Dan", dansMobile}};
        // Registers PhoneContacts under the contacts authority, so the app's contacts query is
        // answered from the rows above.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        MainActivity main = appLogin(alice);
        FriendsFragment tab = friendsTab(main);
        tap(tab.getView(), R.id.friends_apply_notify);
        ApplyAndNoticeActivity notices = next(main, ApplyAndNoticeActivity.class);
        tap(notices.getWindow().getDecorView(), R.id.bt_importWorkmate);
        ImportWorkmateActivity coworkers = next(notices, ImportWorkmateActivity.class);
        ListView list = (ListView) coworkers.findViewById(R.id.lv_impost);
        waitFor(() -> rows(list) == 1);
        assertEquals("Bob", text(row(list, 0), R.id.tv_name));
        tap(row(list, 0), R.id.bt_state);
        // The add button starts the verify screen with Bob's chat user as userName; the intent is
        // only checked.
        Intent add = shadowOf(coworkers).getNextStartedActivity();
        assertEquals(bob.chatUser, add.getStringExtra("userName"));
        ((EditText) coworkers.findViewById(R.id.et_query)).setText("Zed");
        assertEquals(0, rows(list));

        tap(tab.getView(), R.id.friends_phonecontenter);
        ImportAddressListActivity phone = next(main, ImportAddressListActivity.class);
        ListView contacts = (ListView) phone.findViewById(R.id.lv_contacts);
        waitFor(() -> rows(contacts) == 2);
        // A contact who is a registered user gets the add label, and one who is not gets the
        // invite label.
        assertEquals("添加", text(row(contacts, 0), R.id.bt_state));
        View dan = row(contacts, 1);
        assertEquals("邀请", text(dan, R.id.bt_state));
        tap(dan, R.id.bt_state);
        // Confirming the invite dialog sends the invitation, which the server answers with a
        // toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.comfirm).performClick();
        waitForToast("已通知该用户加入诚信聘");
    }

    /** The phone's contacts: display name and number of each row. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Set by each test before the provider is registered and shared by all instances; query
         * needs it set, since a null table fails in the loop.
         */
        static Object[][] rows;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (Object[] r : rows) {
                c.addRow(r);
            }
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        /**
         * The remaining methods are inert: no MIME type, no insert, and zero rows deleted or
         * updated.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens 更多 → 分组 from the card once it has loaded the friend's category. */
    private ChooseGroupsActivity choose(FriendsDetailinfoActivity card, String category) {
        // Resuming the card makes it reload the friend's category; the wait lets its loading
        // dialog close before the more button is tapped.
        comeBack(card);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(card.getWindow().getDecorView(), R.id.friends_more);
        FriendMoreOpertionActivity more = next(card, FriendMoreOpertionActivity.class);
        // The more screen names the category the friend is in now, which confirms the earlier
        // move.
        assertEquals(category, text(more.getWindow().getDecorView(), R.id.group_name));
        tap(more.getWindow().getDecorView(), R.id.moreopertion_all);
        ChooseGroupsActivity choose = next(more, ChooseGroupsActivity.class);
        // Waits until the chooser has loaded at least one target category.
        waitFor(() -> rows((ListView) choose.findViewById(R.id.move_lv)) > 0);
        return choose;
    }

    /** Expands 全部 on the friends tab and opens the card of friend i. */
    private FriendsDetailinfoActivity openFriend(FriendsFragment tab, int i) {
        ListView all = (ListView) tab.getView().findViewById(R.id.allfriends_lv);
        // Waits until the all list holds friend i, since friends load asynchronously after login.
        waitFor(() -> rows(all) > i);
        // Tapping the all label expands the list, which must then be visible.
        tap(tab.getView(), R.id.friends_all_tv);
        assertEquals(View.VISIBLE, all.getVisibility());
        tap(row(all, i), R.id.friends_username);
        // The card is started from the tab's host activity, so its intent is read there.
        return next(tab.getActivity(), FriendsDetailinfoActivity.class);
    }
}
