/*
 * One friend request the user received, held as plain data: each private field has a getter and
 * setter, and nothing checks or converts values. A missing name or message stays null, and a
 * missing id or status stays 0, which the status comment treats as pending.
 */
package net.duohuo.magappx.chat.bean;

/**
 * A friend (chat) request sent to the user.
 */
public class ChatApplicationBean {

    /** Id of the request. */
    private int id;
    private String name;
    private String head;
    private String apply_message;
    /** 0: pending; other values: agreed. */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getApply_message() {
        return apply_message;
    }

    public void setApply_message(String apply_message) {
        this.apply_message = apply_message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
