package net.duohuo.magappx.chat.bean;

/**
 * A remind (reply, applaud, mention) kept in DhDB (table SystemRemindDbBean); emptied on logout.
 */
public class SystemRemindDbBean {

    public String content;
    public String link;
    /** Epoch seconds. */
    public long time;
}
