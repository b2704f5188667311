package net.duohuo.magappx.chat.bean;

/**
 * A member of a chat group (pageChatGroupUser).
 */
public class GroupMemberBean {

    private int user_id;
    private String name;
    private String head;
    /** Level icon url. */
    private String level;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
