package net.duohuo.magappx.chat.bean;

/**
 * A user in a blacklist: a group's silenced members, or the user's own blacklist (User/blacks).
 */
public class GroupBlackBean extends FansData {
}
