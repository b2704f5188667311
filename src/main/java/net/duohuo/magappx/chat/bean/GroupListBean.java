/*
 * One joined chat group held as plain data. groupId is a String rather than a number, so ids are
 * handled as text. Every field starts as null, and nothing here fills or checks it.
 */
package net.duohuo.magappx.chat.bean;

/**
 * A chat group the user joined (listJoinedChatGroups).
 */
public class GroupListBean {

    private String groupId;
    private String groupName;
    private String pic_tburl;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPic_tburl() {
        return pic_tburl;
    }

    public void setPic_tburl(String pic_tburl) {
        this.pic_tburl = pic_tburl;
    }
}
