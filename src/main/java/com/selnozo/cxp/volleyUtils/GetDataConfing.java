/*
 * Holds the server addresses the app calls, as public static strings. Most entries are BASEURL
 * followed by a path, and the verification-code entries are CODEBASEURL followed by a query ending
 * in "mobile=", while a few are written out in full. The derived entries are static final but not
 * compile-time constants, because BASEURL and CODEBASEURL are not final, so they are computed
 * once, in declaration order, when the class initializes. isServerUrl, by contrast, reads BASEURL
 * on every call.
 */
package com.selnozo.cxp.volleyUtils;

/**
 * Static initializers run top to bottom, so BASEURL and CODEBASEURL are declared before any entry
 * built from them; moving such an entry above its base would be an illegal forward reference and
 * fail to compile. Assigning a new BASEURL from other code cannot redirect the prebuilt entries,
 * because that assignment itself first initializes the class, which computes every entry from the
 * literal value; only isServerUrl follows the new value.
 */
public class GetDataConfing {
    // 更新
	public static final String UPDATAFORVALUE = "http://api.jobsite.example/app/checkupdate";
	/**
	 * UPDATAFORVALUE is a final field set to a literal, which makes it a compile-time constant
	 * that Java copies into each class that uses it. textCheckApp holds the same text but is not
	 * final, so it is read at run time and can be reassigned without affecting UPDATAFORVALUE.
	 */
	public static String textCheckApp = "http://api.jobsite.example/app/checkupdate";

	// 域名 - 正式
	public static String BASEURL = "http://cxapi.jobsite.example";
	/**
	 * Within this class only the four verification-code entries are built on CODEBASEURL. Each
	 * ends in "mobile=", so the URL is complete only once a number is appended, and the bizsys and
	 * smstype values travel as fixed text. Reassigning CODEBASEURL later leaves those four
	 * unchanged, for the same initialization reason as BASEURL.
	 */
	public static String CODEBASEURL = "http://api.jobsite.example";
	/**
	 * alipayNotify, registerURL and UPDATAFORVALUE depend on neither base, so changing BASEURL or
	 * CODEBASEURL never moves them; alipayNotify is also not final and may be replaced at run
	 * time.
	 */
	public static String alipayNotify = "http://pay.jobsite.example/notify/alipayNotify";

	/** Whether url is on BASEURL: only the app's own server is sent the session for a scanned code. */
	public static boolean isServerUrl(String url) {
		// A null url returns false. The trailing slash in the prefix stops a longer host name from
		// matching: BASEURL + "/api/user/login" is true, but BASEURL + "2/api" and BASEURL alone
		// are false. The test is a literal, case-sensitive prefix match, so an https form of the
		// address or a different letter case also gives false. Because BASEURL is read at each
		// call, the check follows any reassignment, unlike the prebuilt entries.
		return url != null && url.startsWith(BASEURL + "/");
	}

	//信任交易 update 应用内支付通知
	public static final String GetTrusttransUpdate = BASEURL+"/api/trusttrans/update";
	//信任交易 save
	public static final String GetTrusttransSave = BASEURL+"/api/trusttrans/save";
	
	// 登录
	public static final String LOGIN = BASEURL + "/oapi/user/login";

	// 注销
	public static final String OUTLOGIN = BASEURL + "/api/user/logout";

	// 注册
	public static final String REGISTER = BASEURL + "/oapi/user/register";

	// 注册-条款 转到注册及打开网站
	public static final String registerURL = "http://www.jobsite.example/static/outer/protocol.html";

	// 获取通讯录好友列表（新的好友请求列表）
	public static final String getfriendlist = BASEURL + "/api/easemob/getfriendlist";

	// 获取新的朋友列表（从我的信息里面好友更新请求并加了新的好友的情况）
	public static final String getnewfriend = BASEURL + "/api/easemob/getstrangelist";

	// 申请加为好友
	public static final String getfriendbyaccounts = BASEURL + "/api/easemob/getfriendbyaccounts";

	// 联系人 群组列表
	public static final String getChatGroupList = BASEURL + "/api/chatgroup/list";

	// 联系人 群 删除用户
	public static final String getDelFriendFromGroup = BASEURL + "/api/easemob/delfriendfromgroup";

	// 联系人 群 添加用户
	public static final String getChatGroupSave = BASEURL + "/api/chatgroup/save";
	// 联系人 群 编辑
	public static final String getChatGroupUpdate = BASEURL + "/api/chatgroup/update";

	// 联系人 群 排序修改
	public static final String getChatGroupChangeorder = BASEURL + "/api/chatgroup/changeorder";

	// 联系人 群 删除群组
	public static final String getChatGroupDelete = BASEURL + "/api/chatgroup/delete";

	// 通过群Id添加群成员
	public static final String getAddMemberToGroup = BASEURL + "/api/chatgroup/addmembertogroup";
	// 通过群Id删除群成员
	public static final String getRemoveMemberFromGroup = BASEURL + "/api/chatgroup/removememberfromgroup";

	// 联系人 群 移动分组
	public static final String getChatGroupMove = BASEURL + "/api/chatgroup/move";

	// 聊天获取发送消息人的信息
	public static final String Getfriendbyid = BASEURL + "/api/easemob/getfriendbyid";

	// 申请转账
	public static final String ZHIFUPAYFOR = BASEURL + "/api/bill/payfororange";
	// 面试邀请列表
	public static final String INTERVIEWLIST = BASEURL + "/api/interview/list/new";
	// 面试通知详情
	public static final String AINTERVIEWINFO = BASEURL + "/api/interview/interviewee/detail";
	// 面试邀请 出发
	public static final String AINTERVIEWGO = BASEURL + "/api/interview/setout";
	// 面试邀请取消
	public static final String AINTERVIEWCANCEL = BASEURL + "/api/interview/cancel";
	// 面试邀请评价
	public static final String AINTERVIEWEVALUATE = BASEURL + "/api/interview/interviewee/evaluate";

	// 系统消息
	public static final String systemMessgae = BASEURL + "/api/message/list";
	// 全部已读
	public static final String markallread = BASEURL + "/api/message/markallread";
	// 获取余额
	public static final String getbalance = BASEURL + "/api/bill/getbalance";

	// 获取交易记录
	public static final String getdetail = BASEURL + "/api/bill/getdetail";
	// 申请转账
	public static final String applywithdrawdeposit = BASEURL + "/api/bill/applywithdrawdeposit";
	// 获取注册的短信验证码
	public static final String getregistermobilevc = CODEBASEURL + "/verifycode/getmobilevc?bizsys=cxc&smstype=10&mobile=";
	// 获取修改密码的短信验证码
	public static final String getpwmobilevc = CODEBASEURL + "/verifycode/getmobilevc?bizsys=cxc&smstype=13&mobile=";
	// 获取修改手机号的短信验证码
	public static final String getmobilecode = CODEBASEURL + "/verifycode/getmobilevc?bizsys=cxc&smstype=20&mobile=";
	// 获取转账的短信验证码
	public static final String getwithdrawcode = CODEBASEURL + "/verifycode/getmobilevc?bizsys=cxc&smstype=20&mobile=";
	// 重置密码
	public static final String findpassword = BASEURL + "/oapi/user/resetpassword";
	// 修改手机
	public static final String changemobile = BASEURL + "/api/user/changemobile";
	// 修改密码
	public static final String changepassword = BASEURL + "/api/user/changepassword";
	// 修改邮箱
	public static final String changeemail = BASEURL + "/api/user/changeemail";
	// 上传推送id接口
	public static final String bindpush = BASEURL + "/api/bindpush";
	// 清除推送id接口
	public static final String unbindpush = BASEURL + "/api/unbindpush";
	// 上传图像接口
	public static final String uploadicon = BASEURL + "/api/objfile/upload";
	// 获取身份信息
	public static final String GetCertinfo = BASEURL + "/api/userdetail/verify/info";
	// 获取身份信息
	public static final String GetCertinfo2 = BASEURL + "/api/userdetail/info2";
	// 更新或插入用户的扩展身份信息
	public static final String GetCertinfoupdate = BASEURL + "/api/userdetail/update";
	// 上传身份证图像接口
	public static final String uploadCertinfo = BASEURL + "/api/objfile/upload/identitycards";

	// 面试 修改
	public static final String CHANGEDATE = BASEURL + "/api/interview/change";
	// 根据消息类型获取新消息(获取不同类型的消息数量)
	public static final String newMessageCount = BASEURL + "/api/message/countbytype";

	// 消息详情
	public static final String messageDetails = BASEURL + "/api/message/detail";

	// 消息数量未read更新
	public static final String messageMark = BASEURL + "/api/message/mark";
	// company 解除HR绑定
	public static final String EprelationUnbind = BASEURL + "/api/eprelation/unbind";
	// company 确认绑定HR
	public static final String EprelationBind = BASEURL + "/api/eprelation/bind";
	// company 切换HR
	public static final String EprelationChange = BASEURL + "/api/eprelation/change";
	// company 获取我公司的看厂团
	public static final String EprelationCompanys = BASEURL + "/api/eprelation/companys";
	// 我使用过的公司（我是HR）
	public static final String iamHR = BASEURL + "/api/user/companylist";
	// 面试 公司详情
	public static final String companyDetails = BASEURL + "/api/interview/interviewer/detail";
	// 面试 公司评价
	public static final String companyComment = BASEURL + "/api/interview/interviewer/evaluate";

	// 意见反馈 最近的反馈
	public static final String messageFeedback = BASEURL + "/api/feedback/last/recordlist";
	// 意见反馈 反馈详情
	public static final String messageFeedbackDetails = BASEURL + "/api/feedback/recordlist";
	// 意见反馈 反馈黑点
	public static final String feedbackCountofUnRead = BASEURL + "/api/feedback/countofunread";
	// 意见反馈 查看后更新状态
	public static final String feedbackMark = BASEURL + "/api/feedback/addmark";
	// 职位筛选索引接口 - 1，行业， 2，职能
	public static final String positionFilter = BASEURL + "/api/gencode/list";
	// 行业职位接口
	public static final String postCategory = BASEURL + "/api/data/function/new";
	// 推荐职位发布职位列表
	public static final String positionPost = BASEURL + "/api/publish/list";
	// 推荐职位期望职位列表
	public static final String positionExpect = BASEURL + "/api/publish/except/list";
	// 职位管理获取简历数量
	public static final String positionResume = BASEURL + "/api/resume/getCount";
	// 简历管理 发布 期望的简历列表
	public static final String ResumeList = BASEURL + "/api/resume/list";
	// 简历管理 获取某个简历的详情
	public static final String ContentResume = BASEURL + "/api/resume/info";
	// 简历管理 删除某个简历
	public static final String DelectResumeItem = BASEURL + "/api/resume/delete";
	// 简历管理 设置某个简历为某种默认
	public static final String SetdefaultResumeItem = BASEURL + "/api/resume/setdefault";
	// 简历管理 简历同步
	public static final String ResumeSync = BASEURL + "/api/resume/sync";
	// 简历来源 获取简历来源类型
	public static final String ResumeFromList = BASEURL + "/api/channel/list";
	// 简历来源 保存或更新简历来源类型
	public static final String ResumeFromSave = BASEURL + "/api/channel/save";
	// 告诉我们 文本保存
	public static final String ToldUs = BASEURL + "/api/tellus/save";
	// 职位投递
	public static final String POSTRESUME = BASEURL + "/api/resume/deliver";
	// 已投递的岗位
	public static final String PublishList = BASEURL + "/api/publish/deliver/list";
	// 已收藏职位
	public static final String Postfavlist = BASEURL + "/api/postfav/list";
	// 我的隐私
	public static final String Privacysettingsinfo = BASEURL + "/api/privacysetting/info";

	// 按公司名称搜索
	public static final String Companylistbyname = BASEURL + "/api/company/listbyname";
	// 屏蔽公司添加
	public static final String Shieldcompnayadd = BASEURL + "/api/shield/company/add";
	// 屏蔽公司查看,并展示
	public static final String Shieldcompnaylist = BASEURL + "/api/shield/company/list";
	// 屏蔽公司删除
	public static final String Shieldcompnaydelete = BASEURL + "/api/shield/company/delete";
	// 消息设置
	public static final String Msgsettinglist = BASEURL + "/api/msgsetting/list";
	// 消息设置保存
	public static final String Msgsettingsetstatus = BASEURL + "/api/msgsetting/setstatus";
	// 隐私设置更新
	public static final String Privacysettingsupdate = BASEURL + "/api/privacysetting/update";
	// 排行榜
	public static final String Trustgetscore = BASEURL + "/api/trust/getrankresult";
	// 我参与的交易记录
	public static final String Trustgettrustrecord = BASEURL + "/api/trust/gettrustrecord";

	// 订阅列表
	public static final String MatchMakerList = BASEURL + "/api/subscribe/list";

	// 保存订阅条件
	public static final String MatchMakerSave = BASEURL + "/api/subscribe/save";
	// 更新订阅条件
	public static final String MatchMakerUpdata = BASEURL + "/api/subscribe/update";
	// 删除订阅条件
	public static final String DeleteMatchMaker = BASEURL + "/api/subscribe/delete";
	// 改变订阅条件状态
	public static final String ChangeMatchMakerStatus = BASEURL + "/api/subscribe/setsubscribestatus";
	// 获取城市列表
	public static final String CITYLIST = BASEURL + "/api/city/list";
	// 获取职位详情
	public static final String POSITIONINFO = BASEURL + "/api/publish/info";


	// 获取公司详情
	public static final String COMPANYINFO = BASEURL + "/api/company/info";

	// 获取公司评论详情
	public static final String COMPANYEVALUATE = BASEURL + "/api/publish/eval/list";

	// 收藏职位
	public static final String POSTCOLLECT = BASEURL + "/api/postfav/save";
	// 取消收藏职位
	public static final String CANCELCOLLECT = BASEURL + "/api/postfav/delete";
	// 职位offer
	public static final String OFFERLIST = BASEURL + "/api/interview/offer/list/new";
	// offer详情
	public static final String OFFERINFO = BASEURL + "/api/interview/offer/info";
	// offer回复
	public static final String ACCEPTOFFER = BASEURL + "/api/interview/offer/isaccept";
	// 面试邀请详情
	public static final String INVITEINFO = BASEURL + "/api/interview/invite/detail";
	// 面试邀请回复
	public static final String ACCEPTINTERVIEW = BASEURL + "/api/interview/isaccept";
	// offer删除
	public static final String OFFERDELETE = BASEURL + "/api/interview/offer/delete";
	// 面试邀请删除
	public static final String INTERVIEWDELETE = BASEURL + "/api/interview/delete";
	// 排行版
	public static final String QUERY = BASEURL +"/api/trust/ranklist";
	
	//搜索好友
	public static final String SEARCHFRIENDS = BASEURL + "/api/easemob/getstrangelist";
	
	//从通讯录中获取好友
	public static final String GETFRIENDSFROMCONTACT = BASEURL + "/api/easemob/getfriendsfromcontact";
	
	//短信邀请
	public static final String SMSINVITE = BASEURL + "/api/easemob/smsinvite";
	
	//从同事关系中获取好友
	public static final String GETFRIENDSFROMCOLLEAGUE = BASEURL + "/api/easemob/getfriendsfromcolleague";
	
	//创建群组
	public static final String CREATEGROUP = BASEURL + "/api/chatgroup/save";
	
	//获得群组详情
	public static final String GROUPINFO = BASEURL + "/api/chatgroup/info";
	
	//群成员更新
	public static final String CHANGEGROUPINFO = BASEURL + "/api/chatgroup/update";
	
	//群组删除
	public static final String DELETEGROUP = BASEURL + "/api/chatgroup/delete";
	
	//保存看厂 post
	public static final String SAVEPOST = BASEURL+"/api/attention/post/save";
	//查询看厂 post
	public static final String QUERYPOST = BASEURL+"/api/attention/post/querybyuid";
	//更新看厂 post
	public static final String UPDATEPOST = BASEURL+"/api/attention/post/update";

	// 活动列表
	public static final String TRAINLIST = BASEURL + "/api/discover/trains";
	// 我发起的活动
	public static final String MYTRAINLIST = BASEURL + "/api/train/listforme";
	// 参与活动的好友
	public static final String FRIENDLIST = BASEURL + "/api/discover/friends";
	// 活动详情
	public static final String TRAININFO = BASEURL + "/api/train/info";
	// 活动详情-最新版
	public static final String TRAININFO2 = BASEURL + "/api/train/info2";
	// 活动报名
	public static final String TRAININFO_SIGNUP = BASEURL + "/api/train/signup";
	// 活动点评
	public static final String TRAININFO_EVALUATE = BASEURL + "/api/train/eval";
	//保存背景调查信息
	public static final String BGSURVEY = BASEURL + "/api/bgsurvey/update";
	//支付
	public static final String TRAINPAY = BASEURL + "/api/train/pay";
}
