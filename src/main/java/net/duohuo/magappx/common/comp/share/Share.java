package net.duohuo.magappx.common.comp.share;

/**
 * What a content shares (its "sharedata": title, pic, url); platforms names where ("ALL").
 */
public class Share {
    public String title;
    public String pic;
    public String url;
    public String platforms;
}
