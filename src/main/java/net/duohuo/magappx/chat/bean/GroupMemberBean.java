package net.duohuo.magappx.chat.bean;

/**
 * A member of a chat group (pageChatGroupUser).
 */
public class GroupMemberBean extends FansData {
}
