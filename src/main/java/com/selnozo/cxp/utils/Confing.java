/*
 * Holds fixed ids for three payment channels, payment-provider settings and page and discount
 * settings as static fields, plus the app's storage paths. The two paths are computed once when
 * the class loads: the external storage root plus "chengxinpin/", and that path plus "tmp/". Both
 * end in a separator, so a file name can be appended directly.
 */
package com.selnozo.cxp.utils;

import android.os.Environment;

import java.io.File;

public class Confing {
    public static final int ZHIFUBAO_PAYID = 1;
    public static final int UNION_PAYID = 5;
    public static final int WEICHAT_PAYID = 9;

    /**
     * 支付宝支付支付宝的公钥
     */
    //公钥
    public static String RSA_ALIPAY_PUBLIC = "";
    //签名
    public static String PayPrivateKey;
    //合作者id
    public static String PayPartnerID;
    //商户id
    public static String PaySellerNo;
    // 支付成功异步通知地址
    public static String PayNotifyUrl;


    /**
     * 微信商户相关信息
     */
    //商户号。
    public static String WeiXinPartnerId;
    //密钥。
    public static String WeiXinPartnerKey;
    //商户签名key
    public static String WeiXinPaySignKey;
    // 支付成功异步通知地址
    public static String WeiXinNotifyUrl;

    /**
     * Mutable and shared by every reader, so assigning a new page size changes it for all later
     * users of the field.
     */
    public static int PageSize = 10;
    /*APP根目录路径*/
    public static final String productPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "chengxinpin" + File.separator;
    /*APP根目录下的缓存路径*/
    public static final String productChachePath = Confing.productPath + "tmp" + File.separator;
    /*学生端折扣价*/
    public static String StudentPriceDiscount;
    /**
     * Starts at 0 until something assigns it, just as the non-final string fields without an
     * initializer start as null.
     */
    public static int ValidationCodeEffectionTime;
}
