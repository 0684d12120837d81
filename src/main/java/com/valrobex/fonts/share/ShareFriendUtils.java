/*
 * Shares a web page link into a single WeChat chat. It creates an API object for the given app id
 * and gives up silently if WeChat is not installed. Otherwise it wraps the URL, title, description
 * and thumbnail in a WXMediaMessage and sends it as a SendMessageToWX request.
 */
package com.valrobex.fonts.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareFriendUtils {
    /**
     * 分享朋友
     * @param weChatId 微信appId
     * @param webpageUrl 分享链接
     * @param title 分享标题
     * @param description 描述
     * @param thumb 分享封面
     */
    public static void shareWeb(Context context,String weChatId,String webpageUrl,String title,String description,Bitmap thumb  ) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, weChatId);

        //判断是否安装微信客户端
        if (!api.isWXAppInstalled()) {
            // The caller gets no message or error when WeChat is missing; the method simply
            // returns.
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        //这里写分享的网址
        webpage.webpageUrl = webpageUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        //分享标题
        msg.title = title;
        //分享描述
        msg.description = description;

        msg.setThumbImage(thumb);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Every request from this method carries the same fixed transaction string.
        req.transaction = "webpage";
        req.message = msg;
        //分享到朋友圈：WXSceneTimeline
        //分享给朋友：WXSceneSession
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // The boolean returned by sendReq is not checked, so the caller learns nothing about
        // whether the hand-off worked.
        api.sendReq(req);

    }
}
