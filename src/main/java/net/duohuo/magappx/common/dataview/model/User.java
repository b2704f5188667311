package net.duohuo.magappx.common.dataview.model;

/**
 * A user as lists and details carry it: {"id":5,"name":"小红","head":"http://..","sex":1}.
 * sex: 1 male, 2 female. houser is set on the client (the author of the open content).
 */
public class User {
    public int id;
    public String name;
    public String head;
    public int sex;
    public boolean houser;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHead() {
        return head;
    }

    public int getSex() {
        return sex;
    }

    public boolean isHouser() {
        return houser;
    }

    public void setHouser(boolean houser) {
        this.houser = houser;
    }
}
