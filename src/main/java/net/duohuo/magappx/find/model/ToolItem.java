package net.duohuo.magappx.find.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A tool of the tools page, keyed by marking, with its name, icon and link; isAdd marks the ones
 * the user has chosen.
 */
public class ToolItem {
    public String marking;
    public String name;
    public String icon;
    public String link;

    @JSONField(name = "isAdd")
    public boolean isAdd;
}
