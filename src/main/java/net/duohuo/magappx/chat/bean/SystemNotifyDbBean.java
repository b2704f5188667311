package net.duohuo.magappx.chat.bean;

/**
 * A system notice kept in DhDB (table SystemNotifyDbBean); emptied on logout.
 */
public class SystemNotifyDbBean {

    public String content;
    public String link;
    /** Epoch seconds. */
    public long time;
}
