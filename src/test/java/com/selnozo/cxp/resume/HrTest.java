/*
 * Tests the HR side: a signed-in user binds an enterprise account, sees each company's applicants
 * in a web view, and unbinds or switches the account. Whether the user is HR is read back from the
 * server's /api/userdetail/info2 answer. bindHr binds through the API and then stores the account,
 * the plain password and the server's user id through InfoUtils before any HR screen is built. The
 * applicant page's URL is HR_LIST plus the user id and compid, and the test fetches the same page
 * through the server hook to check what it lists.
 */
package com.selnozo.cxp.resume;

import static com.selnozo.cxp.TestSupport.click;
import static com.selnozo.cxp.TestSupport.type;
import static com.selnozo.cxp.TestSupport.waitFor;
import static com.selnozo.cxp.TestSupport.waitForToast;
import static com.selnozo.cxp.resume.ResumeTest.next;
import static com.selnozo.cxp.resume.ResumeTest.post;
import static com.selnozo.cxp.resume.ResumeTest.row;
import static com.selnozo.cxp.resume.ResumeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.selnozo.cxp.R;
import com.selnozo.cxp.TestSupport;
import com.selnozo.cxp.activity.BindingEnterpriseActivity;
import com.selnozo.cxp.activity.EnterpriseAccountActivity;
import com.selnozo.cxp.activity.IamHrActivity;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.PasswordUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The HR side: binding an enterprise account, the candidates per company, unbinding and switching. */
@RunWith(RobolectricTestRunner.class)
public class HrTest {

    /**
     * Tests append the user id and then &compid= with the chosen company's id.
     */
    private static final String HR_LIST = "http://m.hrapp.example/hrapp/interview/list?uid=";

    private final Context app = RuntimeEnvironment.getApplication();

    private static boolean isHr() throws Exception {
        // Takes isHR from the first entry of the data array for the user signed in now.
        return post("/api/userdetail/info2").getJSONArray("data").getJSONObject(0).getBoolean("isHR");
    }

    /** A bound HR user whose id is stored as the profile hub stores it. */
    private String bindHr() throws Exception {
        TestSupport.signIn(app);
        // The server gets the password through PasswordUtils.encrypt, while the plain password is
        // what gets saved locally.
        post("/api/eprelation/bind", "account", "hr_mingyuan", "password", PasswordUtils.encrypt("hr123456"));
        InfoUtils.saveUserCompanyAccount(app, "hr_mingyuan");
        InfoUtils.saveUserCompanyAccountPassWord(app, "hr123456");
        // The id comes from the server so that the web view's URL can be predicted.
        String id = post("/api/userdetail/info2").getJSONArray("data").getJSONObject(0).getString("userId");
        InfoUtils.saveUserId(app, id);
        return id;
    }

    @Test
    public void bindingAnEnterpriseAccountChecksItAndOpensTheHrScreen() throws Exception {
        TestSupport.signIn(app);
        // Not HR yet: the profile hub opens the binding screen.
        BindingEnterpriseActivity bind = Robolectric.buildActivity(BindingEnterpriseActivity.class,
                new Intent(app, BindingEnterpriseActivity.class)).setup().get();
        // On this screen iv_scan submits the form; an empty account and then an empty password are
        // each rejected with an immediate toast.
        click(bind, R.id.iv_scan);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_accountnum, "hr_mingyuan");
        click(bind, R.id.iv_scan);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_password, "wrong");
        click(bind, R.id.iv_scan);
        // A wrong password waits for the server's toast and leaves the screen open and the user
        // not HR.
        waitForToast("企业账号或密码错误");
        assertFalse(bind.isFinishing());
        assertFalse(isHr());

        type(bind, R.id.et_password, "hr123456");
        click(bind, R.id.iv_scan);
        waitForToast("绑定成功");
        // Success starts IamHrActivity, finishes the binding screen, and stores the account and
        // the plain password.
        next(bind, IamHrActivity.class);
        assertTrue(bind.isFinishing());
        assertTrue(isHr());
        assertEquals("hr_mingyuan", InfoUtils.getUserrCompanyAccount(app));
        assertEquals("hr123456", InfoUtils.getUserrCompanyAccountPassWord(app));
    }

    @Test
    public void theHrScreenShowsTheApplicantsOfTheCompanyChosen() throws Exception {
        String seeker = TestSupport.signIn(app);
        // Seeds a resume for the seeker, so that the delivery to post 3027 has a resume to send.
        TestSupport.server().hook("/__stub/insert?table=resumes&mobile=" + seeker + "&resumeNo=R1");
        post("/api/resume/deliver", "postId", "3027");
        // From here on, requests run as the user that bindHr signs in.
        String hrId = bindHr();
        final IamHrActivity hr = Robolectric.buildActivity(IamHrActivity.class, new Intent(app, IamHrActivity.class))
                .setup().get();
        final View root = hr.getWindow().getDecorView();
        // The first company's name appearing marks the list as loaded, and by then the web view
        // holds compid 2001.
        waitFor(() -> "北辰软件有限公司".equals(text(root, R.id.tv_companyname)));
        final WebView web = (WebView) hr.findViewById(R.id.hr_web);
        assertEquals(HR_LIST + hrId + "&compid=2001", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, hr.findViewById(R.id.pb_hr).getVisibility());

        // iv_down opens a pop-up of the HR's companies, and row 1 is picked.
        click(hr, R.id.iv_down);
        ListView companies = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_pop);
        assertEquals("远山电子有限公司", text(row(companies, 1), R.id.tv_company_name));
        // Passing the built row as the clicked view reaches the list's item listener with position
        // 1.
        companies.performItemClick(row(companies, 1), 1, 1);
        assertEquals("远山电子有限公司", text(root, R.id.tv_companyname));
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(HR_LIST + hrId + "&compid=2003", url);
        // Fetches the path from /hrapp onward through the server hook: the page lists the seeker
        // applying for 普工 and a total of one.
        String page = TestSupport.server().hook(url.substring(url.indexOf("/hrapp")));
        assertTrue(page, page.contains(seeker + " 应聘 普工 "));
        assertTrue(page, page.contains("共1人"));
        // The page for compid 2002, which the pop-up did not offer, answers with 无权查看.
        String other = TestSupport.server().hook("/hrapp/interview/list?uid=" + hrId + "&compid=2002");
        assertTrue(other, other.contains("无权查看"));
    }

    @Test
    public void theEnterpriseAccountUnbindsOrSwitches() throws Exception {
        bindHr();
        ActivityController<IamHrActivity> hr = Robolectric.buildActivity(IamHrActivity.class,
                new Intent(app, IamHrActivity.class)).setup();
        // On the HR screen iv_scan opens the account screen; the intent is kept so the result can
        // be replayed later.
        click(hr.get(), R.id.iv_scan);
        Intent toAccount = shadowOf(hr.get()).getNextStartedActivity();
        final EnterpriseAccountActivity account = Robolectric.buildActivity(EnterpriseAccountActivity.class, toAccount)
                .setup().get();
        View root = account.getWindow().getDecorView();
        assertEquals("hr_mingyuan", text(root, R.id.account_tv));
        // The password is shown masked as eight asterisks.
        assertEquals("********", text(root, R.id.password_tv));
        final ViewGroup companies = (ViewGroup) account.findViewById(R.id.company_add);
        // Two company child views are added, hidden until all_company is clicked.
        waitFor(() -> companies.getChildCount() == 2);
        assertEquals(View.GONE, companies.getVisibility());
        click(account, R.id.all_company);
        assertEquals(View.VISIBLE, companies.getVisibility());

        // Unbinding finishes with result code 201 and clears the HR flag on the server.
        click(account, R.id.unbinding);
        waitForToast("解绑成功");
        assertTrue(account.isFinishing());
        assertEquals(201, shadowOf(account).getResultCode());
        assertFalse(isHr());
        // Replaying 201 to the HR screen makes it finish as well.
        shadowOf(hr.get()).receiveResult(toAccount, 201, null);
        assertTrue(hr.get().isFinishing());

        // Switching unbinds too, then asks for the new account.
        post("/api/eprelation/bind", "account", "hr_huaxin", "password", PasswordUtils.encrypt("hr123456"));
        EnterpriseAccountActivity again = Robolectric.buildActivity(EnterpriseAccountActivity.class).setup().get();
        click(again, R.id.change_account);
        waitForToast("已解除企业账号，请输入新的企业账号");
        next(again, BindingEnterpriseActivity.class);
        // Switching finishes with 202 and opens the binding screen for the new account.
        assertEquals(202, shadowOf(again).getResultCode());
        assertFalse(isHr());
    }
}
