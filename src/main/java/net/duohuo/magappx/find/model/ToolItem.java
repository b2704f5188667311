package net.duohuo.magappx.find.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A tool of the tools page, keyed by marking; isAdd marks the ones the user has chosen.
 */
public class ToolItem {
    public String marking;

    @JSONField(name = "isAdd")
    public boolean isAdd;
}
