package net.duohuo.magappx;

/**
 * The site's switches ("1" = on) and links, an Ioc singleton that MagApplication fills from the
 * "data" object of API.Common.config (keys named as the fields).
 */
public class SiteConfig {
    public String registAble;
    public String unregistAbleTips;
    public String wxLoginAble;
    public String qqLoginAble;
    public String qqWapLoginAble;
    public String smsLoginAble;
    public String isShowLoginCode;
    public String isShowRegistCode;
    public String signin;
    public String usertask;
    public String mall;
    public String invite;
}
