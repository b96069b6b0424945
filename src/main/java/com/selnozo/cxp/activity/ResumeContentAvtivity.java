/*
 * Shows one resume fetched from the server. onCreate inflates the layout and binds views, then
 * reads resumeNo and channelAcctId from the starting Intent and queues a single request. The
 * response callback dismisses the loading dialog and takes the first object of the "data" array.
 * It fills the header, contact and job-intention text views and loads the head image. For each
 * list section, it either stores the list in a field and calls a helper that inflates one row per
 * entry into that section's container, or hides the section wrapper. The list fields are shared
 * state: the callback writes each one immediately before the helper that reads it.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.application.MyApplication;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

public class ResumeContentAvtivity extends BaseActivity {

	/**
	 * Parsed "data" array from the response. Only element 0 is ever read.
	 */
	private List<JsonMap<String, Object>> datas;

	/**
	 * Tag written onto the request and compared in onFinish, so the callback handles only the
	 * response it was registered for.
	 */
	private static final int what_ContentResume = 1;

	/**
	 * Created in initView before the request is queued. Its requestQueue is stopped in onDestroy.
	 */
	private GetDataQueue getDataQueue;
	@Bind(R.id.iv_back)
	ImageView ivBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.iv_scan)
	ImageView ivScan;
	@Bind(R.id.content_gongzuoyear)
	TextView contentGongzuoyear;
	@Bind(R.id.content_quanzhi)
	TextView contentQuanzhi;
	@Bind(R.id.content_email)
	TextView contentEmail;
	@Bind(R.id.content_phone)
	TextView contentPhone;
	@Bind(R.id.content_idcard)
	TextView contentIdcard;
	@Bind(R.id.content_born)
	TextView contentBorn;
	@Bind(R.id.content_head)
	CircleImageView contentHead;
	@Bind(R.id.content_position)
	TextView contentPosition;
	@Bind(R.id.content_name)
	TextView contentName;
	@Bind(R.id.content_adress)
	TextView contentAdress;
	@Bind(R.id.content_commentself)
	TextView contentCommentself;
	@Bind(R.id.content_forposition)
	TextView contentForposition;
	@Bind(R.id.content_forhangye)
	TextView contentForhangye;
	@Bind(R.id.content_forjobaddress)
	TextView contentForjobaddress;
	@Bind(R.id.content_formeney)
	TextView contentFormeney;
	@Bind(R.id.content_forstate)
	TextView contentForstate;
	@Bind(R.id.content_worklv)
	LinearLayout contentWorklv;
	/**
	 * Set from "personalWorkExperiences" in the callback and iterated by gongzuojingyan. The other
	 * list fields follow the same pattern, each paired with one helper and one container.
	 */
	private List<JsonMap<String, Object>> gongzuojingyanlist;
	@Bind(R.id.content_forstudy)
	LinearLayout contentForstudy;
	private List<JsonMap<String, Object>> jiaoyujinglilist;
	@Bind(R.id.content_forpeixun)
	LinearLayout contentForpeixun;
	@Bind(R.id.content_foryuyan)
	LinearLayout contentForyuyan;
	@Bind(R.id.content_forother)
	LinearLayout contentForother;
	@Bind(R.id.content_addjingyan)
	LinearLayout contentAddjingyan;
	@Bind(R.id.content_addzhengshu)
	LinearLayout contentAddzhengshu;
	@Bind(R.id.content_addjineng)
	LinearLayout contentAddjineng;
	@Bind(R.id.content_addatschool)
	LinearLayout contentAddatschool;
	@Bind(R.id.content_addatschoolshijian)
	LinearLayout contentAddatschoolshijian;
	/**
	 * Wrapper hidden when the evaluation's "content" string is empty. The other View_* wrappers
	 * are hidden when their list is null or empty.
	 */
	@Bind(R.id.View_zwpj)
	LinearLayout Viewzwpj;
	@Bind(R.id.View_gzjy)
	LinearLayout ViewGzjy;
	@Bind(R.id.View_jyjl)
	LinearLayout ViewJyjl;
	@Bind(R.id.View_pxjl)
	LinearLayout ViewPxjl;
	@Bind(R.id.View_yynl)
	LinearLayout ViewYynl;
	@Bind(R.id.View_qtxx)
	LinearLayout ViewQtxx;
	@Bind(R.id.View_xmjy)
	LinearLayout ViewXmjy;
	@Bind(R.id.View_zs)
	LinearLayout ViewZs;
	@Bind(R.id.View_zyjn)
	LinearLayout ViewZyjn;
	@Bind(R.id.View_zxqk)
	LinearLayout ViewZxqk;
	@Bind(R.id.View_zxsj)
	LinearLayout ViewZxsj;
	private List<JsonMap<String, Object>> zhuanyejinenglist;
	private List<JsonMap<String, Object>> zhengshulist;
	private List<JsonMap<String, Object>> qitaxinxilist;
	private List<JsonMap<String, Object>> xiangmujingyanlist;
	private List<JsonMap<String, Object>> zaixuelist;
	private List<JsonMap<String, Object>> zaixueshijianlist;
	private List<JsonMap<String, Object>> yuyannenglilist;
	private List<JsonMap<String, Object>> peixunjinglilist;
	/**
	 * Initialised to an empty string but overwritten in initView. getStringExtra returns null when
	 * the Intent lacks the extra, so these fields can end up null.
	 */
	private String resumeNo = "";
	private String channelAcctId = "";
	private ImageLoader loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resumecontent);
		// Binding must come before initView and initListener, because both use the bound fields
		// immediately.
		ButterKnife.bind(this);
		initView();
		initListener();
	}

	/**
	 * Both buttons share one listener, which dispatches on view id.
	 */
	private void initListener() {
		ivBack.setOnClickListener(listener);
		ivScan.setOnClickListener(listener);
	}

	/**
	 * The queue and the image loader are set up before getData_ContentResume runs, because the
	 * request path and the later callback use them.
	 */
	private void initView() {
		getDataQueue = new GetDataQueue(context);
		ivBack.setImageResource(R.drawable.pressed_back);
		tvTitle.setText("我的简历");
		Intent intent = getIntent();
		resumeNo = intent.getStringExtra("resumeNo");
		channelAcctId = intent.getStringExtra("channelAcctId");
		loader = ImageLoader.getInstance();
		getData_ContentResume();
	}

	/**
	 * Only the iv_back id has an action, which closes this screen. Clicks from any other view,
	 * ivScan included, reach default and do nothing.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Assigned when the request starts and dismissed at the top of onFinish, so every outcome (net
	 * error, empty body or parsed data) closes it.
	 */
	private Dialog dialog;

	/**
	 * 浏览简历
	 */
	private void getData_ContentResume() {
		// The loading dialog is shown first so it covers the whole time the request is queued.
		dialog = DialogUtils.showLoadingDialog(context);
		// Starts from the common parameter map built by BaseMapUtils, then adds the two Intent
		// values the endpoint needs to identify the resume.
		Map<String, String> map = BaseMapUtils.getMap(context);
		map.put("resumeNo", resumeNo);
		map.put("channelAcctId", channelAcctId);
		DataRequest dataRequest = new DataRequest();
		// The what tag and the callback travel with the DataRequest object. onFinish reads the tag
		// back from that same object.
		dataRequest.setWhat(what_ContentResume);
		dataRequest.setResponseDataCallback(responseDataCallback);
		getDataQueue.addDataRequest(dataRequest, GetDataConfing.ContentResume, map);
	}

	private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {

		@Override
		public void onFinish(DataRequest dataRequest) {
			// Dismissing before the error check keeps the dialog from staying up when the network
			// call fails.
			dialog.dismiss();
			LogUtils.logD("ContentResumeActivity", dataRequest.getResponseData());
			if (dataRequest.isNetError()) {
				ShowGetDataError.showNetError(context);
				return;
			}
			String str = dataRequest.getResponseData();
			// A null or empty body renders nothing, so the views keep whatever their layout XML
			// sets.
			if (str != null && str.length() > 0) {
				// 判断是哪一个请求的回调
				if (dataRequest.getWhat() == what_ContentResume) {
					// If "data" is missing or parses to an empty list, no view is filled and no
					// section is hidden.
					datas = JsonParseHelper.getJsonMap_List_JsonMap(str, "data");
					if (datas != null && datas.size() > 0) {
						// 解析加载数据
						JsonMap<String, Object> item = datas.get(0);
						String workingLife =  item.getStringNoNull("workingLife");
						contentGongzuoyear.setText(workingLife);
						JsonMap<String, Object> PersonImageLoader = item.getJsonMap("personalImage");
						JsonMap<String, Object> personalEvaluation = item.getJsonMap("personalEvaluation");
						// For example, a "content" of "" hides Viewzwpj entirely, while any
						// non-empty text fills contentCommentself.
						if (!TextUtils.isEmpty(personalEvaluation.getStringNoNull("content"))) {
							contentCommentself.setText(personalEvaluation.getStringNoNull("content"));
						} else {
							Viewzwpj.setVisibility(View.GONE);
						}
						JsonMap<String, Object> personalJobIntension = item.getJsonMap("personalJobIntension");
						// 全职 实习
						String worktype = personalJobIntension.getStringNoNull("workType");
						contentQuanzhi.setText(worktype);
						// 期望职位
						String aimFunction = personalJobIntension.getStringNoNull("aimFunction");
						contentPosition.setText(aimFunction);
						// The same aimFunction value is shown in two places: once in the header
						// and once in the job-intention section.
						contentForposition.setText(aimFunction);
						// 行业
						String industry = personalJobIntension.getStringNoNull("industry");
						contentForhangye.setText(industry);
						// 地点
						String location = personalJobIntension.getStringNoNull("location");
						contentForjobaddress.setText(location);
						// 工资
						String expectSalaryType = personalJobIntension.getStringNoNull("expectSalaryType");
						contentFormeney.setText(expectSalaryType);
						// 到岗时间
						String attendTime = personalJobIntension.getStringNoNull("attendTime");
						contentForstate.setText(attendTime);
						// The head image is loaded only when "personalImage" parsed to an object
						// that has a "cloudImageUrl" key. Otherwise contentHead keeps its layout
						// image.
						if (PersonImageLoader != null) {
							// 头像
							if (PersonImageLoader.containsKey("cloudImageUrl")) {
								String imgUrl = PersonImageLoader.getStringNoNull("cloudImageUrl");
								loader.displayImage(imgUrl, contentHead, MyApplication.getDefaultOption());
							}
						}
						// 联系方式
						String email = item.getStringNoNull("email");
						contentEmail.setText(email);
						String phone = item.getStringNoNull("phone");
						contentPhone.setText(phone);
						String credentialsNumber = item.getStringNoNull("credentialsNumber");
						contentIdcard.setText(credentialsNumber);
						String homeAddress = item.getStringNoNull("homeAddress");
						contentBorn.setText(homeAddress);
						// Name and sex are joined with " | ". For example, name "X" and sex "Y"
						// give "X | Y".
						contentName.setText(item.getStringNoNull("name")+" | "+item.getStringNoNull("sex"));
						contentAdress.setText(item.getStringNoNull("household"));
						// 工作经验
						gongzuojingyanlist = item.getList_JsonMap("personalWorkExperiences");
						// The section pattern is: a non-empty list calls the helper that appends
						// rows, and a null or empty list sets the wrapper to GONE.
						if (gongzuojingyanlist != null && gongzuojingyanlist.size() > 0) {
							gongzuojingyan();
						} else {
							ViewGzjy.setVisibility(View.GONE);
						}
						// 教育经历
						jiaoyujinglilist = item.getList_JsonMap("personalEducationExperiences");
						// Education also checks that the key exists. Both a missing key and an
						// empty list hide ViewJyjl.
						if(item.containsKey("personalEducationExperiences")){
							if (jiaoyujinglilist != null && jiaoyujinglilist.size() > 0) {
								jiaoyujingli();
							} else {
								ViewJyjl.setVisibility(View.GONE);
							}
						}else{
							ViewJyjl.setVisibility(View.GONE);
						}
						// 培训经历
						peixunjinglilist = item.getList_JsonMap("personalTrainingExperiences");
						LogUtils.logD("培训经历", String.valueOf(peixunjinglilist));
						if (peixunjinglilist != null && peixunjinglilist.size() > 0) {
							peixunjingli();
						} else {
							ViewPxjl.setVisibility(View.GONE);
						}
						// 语言能力
						yuyannenglilist = item.getList_JsonMap("personalLanguageAbilities");
						if (yuyannenglilist != null && yuyannenglilist.size() > 0) {
							yuyannnegli();
						} else {
							ViewYynl.setVisibility(View.GONE);
						}
						// 其他信息
						qitaxinxilist = item.getList_JsonMap("personalOtherInfos");
						if (qitaxinxilist != null && qitaxinxilist.size() > 0) {
							qitaxinxi();
						} else {
							ViewQtxx.setVisibility(View.GONE);
						}
						// 项目经验
						xiangmujingyanlist = item.getList_JsonMap("personalProjectExperiences");
						if (xiangmujingyanlist != null && xiangmujingyanlist.size() > 0) {
							xiangmujingyan();
						} else {
							ViewXmjy.setVisibility(View.GONE);
						}
						// 专业技能
						zhuanyejinenglist = item.getList_JsonMap("personalSkills");
						if (zhuanyejinenglist != null && zhuanyejinenglist.size() > 0) {
							zhuanyejinneng();
						} else {
							ViewZyjn.setVisibility(View.GONE);
						}
						// 证书
						zhengshulist = item.getList_JsonMap("personalAwards");
						if (zhengshulist != null && zhengshulist.size() > 0) {
							zhengshu();
						} else {
							ViewZs.setVisibility(View.GONE);
						}
						// 在校情况
						zaixuelist = item.getList_JsonMap("personalSchoolPosts");
						if (zaixuelist != null && zaixuelist.size() > 0) {
							xuexiqingkuang();
						} else {
							ViewZxqk.setVisibility(View.GONE);
						}
						// 在校实践
						zaixueshijianlist = item.getList_JsonMap("personalPracticalExperiences");
						if (zaixueshijianlist != null && zaixueshijianlist.size() > 0) {
							shijianjingyan();
						} else {
							ViewZxsj.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	};

	// 销毁
	@Override
	protected void onDestroy() {
		// The base class teardown runs first, then the request queue held by getDataQueue is
		// stopped.
		super.onDestroy();
		getDataQueue.requestQueue.stop();
	}

	/**
	 * Appends one row per practice entry to contentAddatschoolshijian. The time is joined as
	 * start-end; for example, "2015.09" and "2016.06" give "2015.09-2016.06".
	 */
	private void shijianjingyan() {
		for (int i = 0; i < zaixueshijianlist.size(); i++) {
			JsonMap<String, Object> jsonmap = zaixueshijianlist.get(i);
			// Inflating with a null parent means the root layout attributes in the item XML are
			// not applied. addView then gives the row the container's default layout params.
			View view = LayoutInflater.from(context).inflate(R.layout.item_resumecontent_schoolshijian, null);
			TextView shijian_time = (TextView) view.findViewById(R.id.content_shijian_time);
			TextView shijian_position = (TextView) view.findViewById(R.id.content_shijian_position);
			TextView shijian_zhize = (TextView) view.findViewById(R.id.content_shijian_zhize);
			String starttime = jsonmap.getStringNoNull("startTime");
			String endtime = jsonmap.getStringNoNull("endTime");
			shijian_time.setText(starttime + "-" + endtime);
			shijian_position.setText(jsonmap.getStringNoNull("name"));
			shijian_zhize.setText(jsonmap.getStringNoNull("description"));
			contentAddatschoolshijian.addView(view);
		}

	}

	/**
	 * Reuses the same item layout and view ids as shijianjingyan, but reads zaixuelist and appends
	 * to contentAddatschool instead.
	 */
	private void xuexiqingkuang() {
		for (int i = 0; i < zaixuelist.size(); i++) {
			JsonMap<String, Object> jsonmap = zaixuelist.get(i);
			View view = LayoutInflater.from(context).inflate(R.layout.item_resumecontent_schoolshijian, null);
			TextView zaixiao_time = (TextView) view.findViewById(R.id.content_shijian_time);
			TextView zaixiao_position = (TextView) view.findViewById(R.id.content_shijian_position);
			TextView zaixiao_zhize = (TextView) view.findViewById(R.id.content_shijian_zhize);
			String starttime = jsonmap.getStringNoNull("startTime");
			String endtime = jsonmap.getStringNoNull("endTime");
			zaixiao_time.setText(starttime + "-" + endtime);
			zaixiao_position.setText(jsonmap.getStringNoNull("name"));

			zaixiao_zhize.setText(jsonmap.getStringNoNull("description"));
			contentAddatschool.addView(view);
		}

	}

	/**
	 * One certificate row per entry in zhengshulist.
	 */
	private void zhengshu() {
		for (int i = 0; i < zhengshulist.size(); i++) {
			JsonMap<String, Object> jsonmap = zhengshulist.get(i);
			View view = LayoutInflater.from(context).inflate(R.layout.item_resumecontent_cert, null);
			TextView cert_tv = (TextView) view.findViewById(R.id.content_forcert_tv);
			TextView cert_time = (TextView) view.findViewById(R.id.content_forcert_time);
			cert_tv.setText(jsonmap.getStringNoNull("name"));
			// The time view is written only when "winningTime" is non-empty. Otherwise it keeps
			// its layout text.
			if (jsonmap.getStringNoNull("winningTime") != null && jsonmap.getStringNoNull("winningTime").length() > 0) {
				cert_time.setText(jsonmap.getStringNoNull("winningTime"));
			}
			contentAddzhengshu.addView(view);
		}
	}

	/**
	 * The "useTime" value always gets the "月" suffix. For example, "12" becomes "12月", and an
	 * empty value shows "月" alone.
	 */
	private void zhuanyejinneng() {
		for (int i = 0; i < zhuanyejinenglist.size(); i++) {
			JsonMap<String, Object> jsonmap = zhuanyejinenglist.get(i);
			View view = LayoutInflater.from(context).inflate(R.layout.item_resumecontent_jineng, null);
			TextView jineng_tv = (TextView) view.findViewById(R.id.content_jineng);
			TextView jineng_shulian = (TextView) view.findViewById(R.id.content_shulian);
			TextView jineng_du = (TextView) view.findViewById(R.id.content_du);
			jineng_tv.setText(jsonmap.getStringNoNull("name"));
			jineng_shulian.setText(jsonmap.getStringNoNull("level"));
			jineng_du.setText(jsonmap.getStringNoNull("useTime") + "月");
			contentAddjineng.addView(view);
		}
	}

	/**
	 * Each project row gets a start-end time, the project name, its description and the
	 * responsibility text.
	 */
	private void xiangmujingyan() {
		for (int i = 0; i < xiangmujingyanlist.size(); i++) {
			JsonMap<String, Object> jsonmap = xiangmujingyanlist.get(i);
			View view = LayoutInflater.from(context).inflate(R.layout.item_resumecontent_xiangmujingyan, null);
			TextView jingyan_time = (TextView) view.findViewById(R.id.content_jingyan_time);
			TextView jingyan_companyname = (TextView) view.findViewById(R.id.content_jingyan_name);
			TextView jingyan_miaoshu = (TextView) view.findViewById(R.id.content_jingyan_miaoshu);
			TextView jingyan_jianjie = (TextView) view.findViewById(R.id.content_jingyan_jianjie);
			jingyan_time.setText(jsonmap.getStringNoNull("startTime") + "-" + jsonmap.getStringNoNull("endTime"));
			jingyan_companyname.setText(jsonmap.getStringNoNull("projectName"));
			jingyan_miaoshu.setText(jsonmap.getStringNoNull("projectDescription"));
			jingyan_jianjie.setText(jsonmap.getStringNoNull("responsibility"));
			contentAddjingyan.addView(view);
		}
	}

	/**
	 * Other-info rows reuse the content_forstudytime and content_forstudymaster ids from
	 * item_resumecontent_other to show "name" and "content".
	 */
	private void qitaxinxi() {
		for (int i = 0; i < qitaxinxilist.size(); i++) {
			JsonMap<String, Object> jsonmap = qitaxinxilist.get(i);
			View view = LayoutInflater.from(context).inflate(R.layout.item_resumecontent_other, null);
			TextView yuyan_time = (TextView) view.findViewById(R.id.content_forstudytime);
			TextView yuyan_position = (TextView) view.findViewById(R.id.content_forstudymaster);
			yuyan_time.setText(jsonmap.getStringNoNull("name"));
			yuyan_position.setText(jsonmap.getStringNoNull("content"));
			contentForother.addView(view);
		}

	}

	/**
	 * Each language row shows "language" and "level" as two separate texts.
	 */
	private void yuyannnegli() {
		for (int i = 0; i < yuyannenglilist.size(); i++) {
			JsonMap<String, Object> jsonmap = yuyannenglilist.get(i);
			View view = LayoutInflater.from(context).inflate(R.layout.item_resumecontent_yuyan, null);
			TextView yuyan_time = (TextView) view.findViewById(R.id.content_foryuyan);
			TextView yuyan_position = (TextView) view.findViewById(R.id.content_foryuyan_tv);
			yuyan_time.setText(jsonmap.getStringNoNull("language"));
			yuyan_position.setText(jsonmap.getStringNoNull("level"));
			contentForyuyan.addView(view);
		}
	}

	/**
	 * Each training entry is logged before its row is built. Time, organisation, course and
	 * certificate each go to their own view.
	 */
	private void peixunjingli() {
		for (int i = 0; i < peixunjinglilist.size(); i++) {
			JsonMap<String, Object> jsonmap = peixunjinglilist.get(i);
			LogUtils.logD("培训经历", jsonmap.toString());
			View view = LayoutInflater.from(context).inflate(R.layout.item_resumecontent_forpeixun, null);
			TextView peixun_time = (TextView) view.findViewById(R.id.content_forpeixuntime);
			TextView peixun_position = (TextView) view.findViewById(R.id.content_forpeixunposition);
			TextView peixun_class = (TextView) view.findViewById(R.id.content_forpeixunclass);
			TextView peixun_cert = (TextView) view.findViewById(R.id.content_forpeixuncert);
			// 培训时间
			peixun_time.setText(jsonmap.getStringNoNull("startTime") + "-" + jsonmap.getStringNoNull("endTime"));
			// 培训机构
			peixun_position.setText(jsonmap.getStringNoNull("trainingOrganization"));
			// 培训班名
			peixun_class.setText(jsonmap.getStringNoNull("trainingCourse"));
			// 证书
			peixun_cert.setText(jsonmap.getStringNoNull("certificate"));
			contentForpeixun.addView(view);

		}

	}

	/**
	 * School, major and degree are joined with " | ". An empty middle value still leaves both
	 * separators, for example "S |  | D".
	 */
	private void jiaoyujingli() {
		for (int i = 0; i < jiaoyujinglilist.size(); i++) {
			JsonMap<String, Object> jsonmap = jiaoyujinglilist.get(i);
			View view = LayoutInflater.from(context).inflate(R.layout.item_resumecontent_forstudy, null);
			TextView studytime = (TextView) view.findViewById(R.id.content_forstudytime);
			TextView studymaster = (TextView) view.findViewById(R.id.content_forstudymaster);
			studytime.setText(jsonmap.getStringNoNull("startTime") + "-" + jsonmap.getStringNoNull("endTime"));
			studymaster.setText(jsonmap.getStringNoNull("school") + " | " + jsonmap.getStringNoNull("major") + " | " + jsonmap.getStringNoNull("degree"));
			contentForstudy.addView(view);
		}
	}

	/**
	 * Builds one work-experience row per entry. Each row gets its own final references, so each
	 * row's expand and collapse buttons act only on that row's content_visiable layout.
	 */
	private void gongzuojingyan() {
		for (int i = 0; i < gongzuojingyanlist.size(); i++) {
			JsonMap<String, Object> jsonmap = gongzuojingyanlist.get(i);
			View view = LayoutInflater.from(context).inflate(R.layout.item_resumecontent_worksp, null);
			TextView work_time = (TextView) view.findViewById(R.id.content_fortime);
			TextView work_company = (TextView) view.findViewById(R.id.content_company);
			TextView work_position = (TextView) view.findViewById(R.id.content_forpositionname);
			TextView work_area = (TextView) view.findViewById(R.id.content_forworkwhat);
			TextView work_tv = (TextView) view.findViewById(R.id.content_addtext);
			// 时间
			work_time.setText(jsonmap.getStringNoNull("startTime") + "-" + jsonmap.getStringNoNull("endTime"));
			// 公司
			work_company.setText(jsonmap.getStringNoNull("company"));
			// 职位
			work_position.setText(jsonmap.getStringNoNull("postName"));
			// 部门
			work_area.setText(jsonmap.getStringNoNull("department"));
			// 描述
			work_tv.setText(jsonmap.getStringNoNull("workDescription"));
			final LinearLayout layout = (LinearLayout) view.findViewById(R.id.content_visiable);
			final ImageView down = (ImageView) view.findViewById(R.id.content_putdowm);
			final ImageView up = (ImageView) view.findViewById(R.id.content_putup);
			down.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Expanding shows the detail layout and hides the down button. INVISIBLE keeps
					// the button's space in the row, so the row's layout does not shift.
					layout.setVisibility(View.VISIBLE);
					down.setVisibility(View.INVISIBLE);
				}
			});
			up.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Collapsing removes the detail layout from layout (GONE) and brings the down
					// button back. The up button's own visibility is left unchanged.
					layout.setVisibility(View.GONE);
					down.setVisibility(View.VISIBLE);
				}
			});
			// Rows are appended in list order. The detail section starts with whatever visibility
			// item_resumecontent_worksp declares.
			contentWorklv.addView(view);
		}
	}
}
