package com.selnozo.cxp.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.selnozo.cxp.volleyUtils.GetDataConfing;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Pays an order with Alipay. The order info is built from the merchant fields in Confing, the
 * trade id and GetDataConfing.alipayNotify, signed with Confing.PayPrivateKey, and handed to
 * the Alipay PayTask on a worker thread. The raw result string comes back on the handler as
 * message what 1 (read it with PayUtils.PayResult).
 */
public class AlipayUtils {
    public static final int SDK_PAY_FLAG = 1;

    private Activity activity;
    private String tradeId;
    private Handler handler;

    public AlipayUtils(Activity activity, String tradeId, Handler handler) {
        this.activity = activity;
        this.tradeId = tradeId;
        this.handler = handler;
    }

    /** price is in yuan, e.g. "3.5". */
    public void zhiFuBaoPay(String subject, String body, String price) {
        String orderInfo = getOrderInfo(subject, body, price);
        String sign = sign(orderInfo);
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            // UTF-8 is always there
        }
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";

        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    private String getOrderInfo(String subject, String body, String price) {
        String notifyUrl = TextUtils.isEmpty(GetDataConfing.alipayNotify) ? Confing.PayNotifyUrl : GetDataConfing.alipayNotify;
        StringBuilder sb = new StringBuilder();
        sb.append("partner=\"").append(nonNull(Confing.PayPartnerID)).append("\"");
        sb.append("&seller_id=\"").append(nonNull(Confing.PaySellerNo)).append("\"");
        sb.append("&out_trade_no=\"").append(nonNull(tradeId)).append("\"");
        sb.append("&subject=\"").append(nonNull(subject)).append("\"");
        sb.append("&body=\"").append(nonNull(body)).append("\"");
        sb.append("&total_fee=\"").append(nonNull(price)).append("\"");
        sb.append("&notify_url=\"").append(nonNull(notifyUrl)).append("\"");
        sb.append("&service=\"mobile.securitypay.pay\"");
        sb.append("&payment_type=\"1\"");
        sb.append("&_input_charset=\"utf-8\"");
        sb.append("&it_b_pay=\"30m\"");
        sb.append("&return_url=\"m.alipay.com\"");
        return sb.toString();
    }

    /** SHA1withRSA over the order info with the PKCS#8 key in Confing.PayPrivateKey; "" without a usable key. */
    private String sign(String content) {
        if (TextUtils.isEmpty(Confing.PayPrivateKey)) {
            return "";
        }
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(Confing.PayPrivateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.logD("AlipayUtils", "sign: " + e);
            return "";
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
