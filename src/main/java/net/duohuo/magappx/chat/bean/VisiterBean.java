/*
 * One recent visitor of the user's home page held as plain data; its getters and setters only read
 * and write the fields, with no checks. Unlike FansData, the visitor's user id is named id, and an
 * extra sign string is kept.
 */
package net.duohuo.magappx.chat.bean;

/**
 * A recent visitor of the user's home page.
 */
public class VisiterBean {

    /** The visitor's user id. */
    private int id;
    private String name;
    private String head;
    /** Level icon url. */
    private String level;
    private String sign;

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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
