package com.mivaro.mobile.overseasbuy.host.share.model;

//        分享信息封装

public class ShareBean {

    /*微信链接内容*/
    public String webpageUrl = "http://m.shop.example";
    /*标题及微信标题*/
    public String shareTitle = "";
    /*分享信息文本内容 只传内容即可；微信原页添加标题*/
    public String shareContent;
    /*微信信息文本内容*/
    public String wexinShareContent;
    // 生成二维码的链接地址
    public String barcodeUrl;
    /*分享需要的图片路径地址*/
    public String imgUrl;
}
