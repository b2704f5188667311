/*
 * Collects the server endpoint addresses the app calls and builds the identification string it
 * sends with requests. fixUrl turns site-relative paths into absolute addresses under basePre, and
 * getUserAgent joins app, device and session data into one pipe-separated string. The nested
 * classes only group constants by feature, and most addresses are basePre plus a path, so they all
 * move together when basePre changes. Event is the exception: it holds event-name keys, not
 * addresses.
 */
package net.duohuo.magappx;

import android.os.Build;
import android.text.TextUtils;

import com.ta.utdid2.device.UTDevice;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magapp.R;

/**
 * Every member is reached statically, for example API.User.login, and the class keeps no instance
 * state.
 */
public class API {

    /**
     * Must end with a slash, because fixUrl and every path below append text directly without
     * adding one; dropping it would join host and path into one word. It is a compile-time
     * constant, so it and every final field built from it are copied into calling classes when
     * they compile, and changing it means rebuilding those callers too.
     */
    public static final String basePre = "http://forum-site.example/";

    /**
     * Rewrites only a path that starts with a slash. Absolute URLs and paths without a leading
     * slash are returned unchanged, and empty input gives an empty string, so the result is never
     * null.
     */
    public static String fixUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            // TextUtils.isEmpty is also true for null, so null input ends here and callers can use
            // the result without a null check.
            url = "";
        } else if (url.startsWith("/")) {
            // substring(1) drops the leading slash because basePre already ends with one: "/mag/a"
            // becomes basePre + "mag/a", not a double slash.
            url = basePre + url.substring(1);
        }
        return url;
    }

    /**
     * Produces eight fields in fixed positions joined by "|", so a reader can split on the pipe
     * and pick fields by index; inserting or reordering an entry shifts every later index. It
     * needs Ioc to hold the application context, which supplies the app_code and app_sign_secret
     * resources and is passed to UTDevice for the device id, fetched three times per call.
     */
    public static String getUserAgent(String token) {
        // Position 1 is a literal version string and is not read from the build configuration, so
        // it has to be edited by hand. Positions 5 and 6 are MD5 digests of the same prefix, app
        // code then "magapp" then the device id, followed by the app_sign_secret resource for 5
        // and a fixed literal for 6; both change whenever the app code or the device id changes.
        // An empty token, or the text "null", becomes an empty field, so position 7 remains and
        // the count stays at eight.
        String[] array = {
                "MAGAPPX",  //0
                "4.0.0",   //1
                "Android "           //2
                        + Build.VERSION.RELEASE + " " + Build.BRAND + " " + Build.MODEL,
                Ioc.getApplicationContext().getString(R.string.app_code), //3
                UTDevice.getUtdid(Ioc.getApplicationContext()), //4
                StrUtil.md5(Ioc.getApplicationContext()
                        .getString(R.string.app_code) + "magapp" + UTDevice.getUtdid(
                        Ioc.getApplicationContext()) + Ioc.getApplicationContext()
                        .getString(R.string.app_sign_secret)), //5
                StrUtil.md5(Ioc.getApplicationContext()
                        .getString(R.string.app_code) + "magapp" + UTDevice.getUtdid(
                        Ioc.getApplicationContext()) + "SIGN_SALT_PLACEHOLDER"), //6
                (TextUtils.isEmpty(token) || token.equals("null")) ?
                        "" : token //7 token

        };
        return StrUtil.join(array, "|");
    }

    /**
     * Endpoints shared across features: app configuration and update checks, payment, attachment
     * upload, user assets, ads, collecting, red packets, weather, share callback and reporting.
     * Paths keep the exact letter case written here, for example core/attachment/Attachment beside
     * core/attachment/attachment; nothing in this class normalises case.
     */
    public static class Common {
        public static final String config = basePre + "mag/index/v1/index/config";
        public static final String checkForUpdate = basePre + "mag/index/v1/index/checkForUpdate";
        public static final String page = basePre + "mag/index/v1/index/pages"; //首页menu
        /**
         * Same path as API.Info.list; the two fields are separate constants, so editing one leaves
         * the other unchanged.
         */
        public static final String rolling = basePre + "mag/info/v1/info/infoListByCatId";
        /**
         * Unrelated to the token argument of getUserAgent; this field is only the address of an
         * endpoint.
         */
        public static final String token = basePre + "mag/cloud/cloud/getUnionToken";
        public static final String tools = basePre + "mag/config/v1/Tools/toolsAllGet";
        /**
         * orderCreate and orderPay both sit under core/pay/pay, outside the mag/ tree that most
         * endpoints here use.
         */
        public static final String orderCreate = basePre + "core/pay/pay/payOrder"; //订单支付订单生成
        public static final String orderPay = basePre + "core/pay/pay/walletPay";
        // 附件
        public static final String oss_token = basePre
                + "core/attachment/Attachment/getOssStsInfo";
        /**
         * Attachment endpoints come in two parallel trios, oss_* and qiniu_*, each holding a
         * credential endpoint, a picture save and a video save.
         */
        public static final String oss_save = basePre
                + "core/attachment/attachment/uploadOssPic";
        public static final String oss_video_save = basePre
                + "core/attachment/Attachment/uploadOssVideo";
        public static final String qiniu_token = basePre
                + "core/attachment/attachment/getQiNiuToken";
        public static final String qiniu_save = basePre
                + "core/attachment/attachment/uploadQiNiuPicNew";
        public static final String qiniu_video_save = basePre
                + "core/attachment/Attachment/uploadQiNiuVideo";
        public static final String getUserAsset = basePre + "mag/user/v1/userAsset/getUserAsset";

        // 新广告
        public static final String ad = basePre + "mag/operative/v1/ad/listNotEndByPlace";//广告接口，所有调用
        /**
         * collect, cancleCollect and checkcollect form an add, remove and query set on the same
         * User controller; API.Event.collect is a separate event key with no address.
         */
        public static final String collect = basePre + "mag/user/v1/User/userCollectAdd";//收藏
        public static final String cancleCollect = basePre + "mag/user/v1/User/cancelCollect";//取消收藏
        public static final String checkcollect = basePre + "mag/user/v1/User/isCollect";//是否收藏
        // 红包
        public static final String redPacketPage = basePre + "mag/operative/v1/redPacket/redpacket";//红包列表
        /**
         * Sending and receiving red packets are separate calls on the same redPacket controller as
         * the list page above.
         */
        public static final String readPackSend = basePre + "mag/operative/v1/redPacket/sendRedPacket";//发红包接口
        public static final String receiveRedPacket = basePre + "mag/operative/v1/redPacket/receiveRedPacket";//领红包
        public static final String getIndexWeather=basePre+"mag/index/v1/Index/getIndexWeather";//获取天气
        public static final String successCallBack=basePre+"mag/user/v1/share/successCallBack";//成功分享返回
        public static final String report=basePre+"mag/user/v1/User/userReport";//举报
    }

    /**
     * Endpoints for forum-type threads under mag/circle/v1/forum or Forum. The like and unlike
     * pair here mirrors Show.addApplaud and Show.cancelApplaud but targets the forum controller,
     * so each content type uses its own pair.
     */
    public static class Forum {
        public static final String forumClassified = basePre
                + "mag/circle/v1/forum/forumClassified";//板块详情
        /**
         * 帖子列表接口
         */
        public static final String thread_list = basePre
                + "mag/circle/v1/forum/forumView";
        /**
         * 发帖接口
         */
        public static final String thread_post = basePre + "mag/circle/v1/Forum/threadAdd";
        /**
         * 附加字段属性返回列表
         */
        public static final String threadAddColumnInfo = basePre
                + "mag/circle/v1/Forum/threadAddColumnInfo";

        /**
         * 板块圈成员
         */
        public static final String forumMember = basePre + "mag/circle/v1/forum/forumFansList";
        /**
         * 帖子详情
         */
        public static final String thread_form_detail = basePre
                + "mag/circle/v1/forum/forumDetail";
        /**
         * 帖子点赞
         */
        public static final String contentAddApplaud = basePre + "mag/circle/v1/Forum/contentAddApplaud";
        /**
         * 取消帖子点赞
         */
        public static final String contentCancelApplaud = basePre + "mag/circle/v1/Forum/contentCancelApplaud";

    }

    /**
     * Circle listing, grouping, pinning and home-page endpoints, all under mag/circle/v1/circle
     * except contentUser, which is written as a full address instead of being built on basePre and
     * so does not follow changes to basePre.
     */
    public static class Circle {
        /**
         * 热门圈
         */
        public static final String circleHotList = basePre
                + "mag/circle/v1/circle/circleHotList";
        /**
         * 最新圈
         */
        public static final String circleNewList = basePre
                + "mag/circle/v1/circle/circleNewList";
        /**
         * 最新帖子和热门帖子
         */
        public static final String pageAllContent = basePre
                + "mag/circle/v1/circle/pageAllContent";
        /**
         * 搜索圈
         */
        public static final String searchCircle = basePre
                + "mag/circle/v1/circle/circleNewList";
        /**
         * 圈列表
         */
        public static final String circleNormalList = basePre
                + "mag/circle/v1/circle/circleList";
        /**
         * 圈分组
         */
        public static final String circleGroup = basePre + "mag/circle/v1/circle/circleGroup";
        /**
         *置顶我的圈
         */
        public static final String toTopMyCircle = basePre + "mag/circle/v1/circle/toTopMyCircle";
        /**
         * 圈首页
         */
        public static final String index = basePre + "mag/circle/v1/circle/CircleIndex";
        /**
         *个人资料
         */
        public static final String contentUser = "http://vendor-site.example/mag/circle/v1/show/contentUser";
    }

    /**
     * Every check-in endpoint lives under mag/circle/v1/PunchCard. The clockIn fields for comments
     * and likes mirror the Show ones on that controller: clockInapplaudComment matches
     * Show.applaudComment, and clockInshowComment matches Show.commentList.
     */
    public static class Clock {
        public static final String taskRank = basePre + "mag/circle/v1/PunchCard/taskRank";//任务排行
        public static final String contentAdd = basePre + "mag/circle/v1/PunchCard/contentAdd";//发布打卡
        public static final String clockInAddComment = basePre + "mag/circle/v1/PunchCard/contentAddComment";//评论
        public static final String clockInAddApplaud = basePre + "mag/circle/v1/PunchCard/contentAddApplaud";//点赞
        public static final String clockInCancelApplaud = basePre + "mag/circle/v1/PunchCard/contentCancelApplaud";//取消点赞
        public static final String clockIncontentNew = basePre + "mag/circle/v1/PunchCard/contentNew";//最新打卡列表
        public static final String clockIncontentHot = basePre + "mag/circle/v1/PunchCard/contentHot";//热门打卡列表
        public static final String clockIncontentList = basePre + "mag/circle/v1/PunchCard/contentView";//打卡列表
        public static final String clockRing = basePre + "mag/circle/v1/PunchCard/circleInfo";//打卡圈子信息
        public static final String contentDel = basePre + "mag/circle/v1/PunchCard/contentDel";//删除打卡内容
        public static final String getTaskLists = basePre + "mag/circle/v1/PunchCard/getTaskList";//任务列表
        public static final String punchCard = basePre + "mag/circle/v1/PunchCard/addPunchCardRecord";//添加打卡记录
        public static final String clockIncommentDel = basePre + "mag/circle/v1/PunchCard/commentDelete";//打卡回复删除
        public static final String habitRank = basePre + "mag/circle/v1/PunchCard/habitAllRank";//好习惯排行
        public static final String clockInapplaudComment = basePre + "mag/circle/v1/PunchCard/applaudComment";//打卡评论点赞
        public static final String clockIncancelapplaudComment = basePre + "mag/circle/v1/PunchCard/cancelApplaudComment";//打卡评论取消点赞
        public static final String clockInshowComment = basePre + "mag/circle/v1/PunchCard/showComment";//打卡评论
    }

    /**
     * Endpoints for show-type posts: publishing, lists by newness, popularity, topic and picture,
     * likes, comments, members, following and moderation. Most paths use lower-case show, while
     * show_post, recommendTopic, showDel, circleSearch and deleteComment use Show; each is kept as
     * written.
     */
    public static class Show {
        public static final String show_info = basePre + "mag/circle/v1/show/circleView";
        /**
         * API.Event.show_post has the same field name but is only an event key, not this publish
         * address.
         */
        public static final String show_post = basePre + "mag/circle/v1/Show/contentAdd";
        /**
         * 全部主题
         */
        public static final String topicAll = basePre + "mag/circle/v1/show/topicPage";
        /**
         * 推荐主题
         */
        public static final String recommendTopic = basePre
                + "mag/circle/v1/Show/topicRecommend";
        /**
         * 最新帖子
         */
        public static final String contentNew = basePre
                + "mag/circle/v1/show/contentNew";
        /**
         * 热门帖子
         */
        public static final String contentHot = basePre
                + "mag/circle/v1/show/contentHot";
        /**
         * 最新房搜
         */
        public static final String contentTopicNew = basePre
                + "mag/circle/v1/show/contentTopicNew";
        /**
         * 热门房搜
         */
        public static final String contentTopicHot = basePre
                + "mag/circle/v1/show/contentTopicHot";
        /**
         * 图搜
         */
        public static final String contentPic = basePre
                + "mag/circle/v1/show/contentPic";
        /**
         * 帖子点赞
         */
        public static final String addApplaud = basePre
                + "mag/circle/v1/show/contentAddApplaud";
        /**
         * 取消帖子点赞
         */
        public static final String cancelApplaud = basePre
                + "mag/circle/v1/show/contentCancelApplaud";
        /**
         * 房搜圈所有成员
         */
        public static final String circleMember = basePre
                + "mag/circle/v1/show/circleUser";
        /**
         * 帖子评论 接口
         */
        public static final String commentList = basePre
                + "mag/circle/v1/show/showComment";
        /**
         * 点赞列表
         */
        public static final String allPraisePerson = basePre
                + "mag/circle/v1/show/applaudPage";
        /**
         * 房搜详情
         */
        public static final String topicInfo = basePre
                + "mag/circle/v1/show/topicInfo";
        /**
         * 圈详情
         */
        public static final String circleInfo = basePre
                + "mag/circle/v1/show/circleInfo";
        /**
         * 取消关注圈
         */
        public static final String cancelAttention = basePre
                + "mag/circle/v1/show/circleCancleAttention";
        /**
         * 关注圈
         */
        public static final String circleAttention = basePre
                + "mag/circle/v1/show/circleAttention";
        /**
         * 删除房搜贴子
         */
        public static final String showDel = basePre
                + "mag/circle/v1/Show/showDel";
        /**
         * 话题搜索
         */
        public static final String circleSearch = basePre
                + "mag/circle/v1/Show/topicSearch";
        /**
         * 点赞评论
         */
        public static final String applaudComment = basePre
                + "mag/circle/v1/show/applaudComment";
        /**
         * 取消点赞评论
         */
        public static final String cancelApplaudComment = basePre
                + "mag/circle/v1/show/cancelApplaudComment";


        /**
         * 删除评论
         */
        public static final String deleteComment = basePre + "mag/circle/v1/Show/commentDelete";
        /**
         * 添加评论 接口
         */
        public static final String commentAdd = basePre + "mag/circle/v1/show/contentAddComment";
        /**
         * 帖子内容详情接口
         */
        public static final String contentView = basePre + "mag/circle/v1/show/showView";
        /**
         * 用户发布的内容
         */
        public static final String contentUser = basePre + "mag/circle/v1/show/contentUser";

        /***
         * 圈成员
         */
        public static final String showMember = basePre + "mag/circle/v1/show/circleUser";
        /**
         * 帖子审核
         */
        public static final String auditContent = basePre + "mag/circle/v1/show/auditContent";

        /**
         * 评论审核
         */
        public static final String auditComment = basePre + "mag/circle/v1/show/auditComment";
    }

    /**
     * list uses the same path as Common.rolling, and PicSlidePlace the same path as Common.ad, so
     * the banner and the general ad lookup hit one route.
     */
    public static class Info {
        public static final String catInfo = basePre
                + "mag/info/v1/info/catInfo";
        public static final String list = basePre
                + "mag/info/v1/info/infoListByCatId";
        /**
         * 资讯页 banner
         */
        public static final String PicSlidePlace = basePre
                + "mag/operative/v1/ad/listNotEndByPlace";
    }

    /**
     * Account endpoints: login variants, registration, third-party binding, profile, password,
     * captcha and business cards. addUserToBlack, aboutusergroup and setHomeVisible are plain
     * static fields, not final, so they are not copied into callers at compile time and any code
     * can reassign them at runtime.
     */
    public static class User {

        public static final String login = basePre + "mag/user/v1/user/login"; //登陆
        public static final String phone_login = basePre + "mag/user/v1/user/phoneLogin";//手机登陆
        public static final String phone_login_code = basePre + "mag/user/v1/user/phoneLoginCode";//获取登录短信验证码
        public static final String register = basePre
                + "mag/user/v1/user/register";//注册
        public static final String qqLogin = basePre
                + "mag/user/v1/user/qqLogin";
        public static final String wxLogin = basePre + "mag/user/v1/user/wxLogin";
        public static final String about = basePre
                + "mag/user/v1/user/about"; //app介绍
        public static final String agreement = basePre
                + "mag/user/v1/user/userAgreement"; //用户协议
        public static final String cooperation = basePre
                + "mag/user/v1/user/business"; //加入我们
        public static final String userDetailInfo = basePre
                + "mag/user/v1/user/myInfo"; //个人信息
        /**
         * Ends with "user_id=", so the caller must append the user id; used bare, the query
         * carries user_id with no value.
         */
        public static final String score = basePre
                + "mag/user/v1/user/scoreview?user_id="; //积分规则
        public static final String levelDetail = basePre
                + "mag/user/v1/user/level"; //等级规则
        public static final String bindQQ = basePre
                + "mag/user/v1/user/bindQQ"; //qq绑定
        public static final String bindWx = basePre
                + "mag/user/v1/user/bindWx"; //微信绑定
        public static String addUserToBlack = basePre + "mag/user/v1/user/blackAdd"; // 添加到黑名单
        /**
         * The server logout address; API.Event.loginOut shares the field name but is an event key,
         * so qualify which class is meant.
         */
        public static final String loginOut = basePre + "mag/user/v1/User/logout"; //退出
        public static final String updateUser = basePre + "mag/user/v1/user/updateUser"; //修改信息
        public static final String getAllInfo = basePre + "mag/user/v1/User/getUserInfo"; //获取完整信息
        public static final String myHome = basePre + "mag/user/v1/user/userHome";
        public static final String bindPhoneCode = basePre
                + "mag/user/v1/User/bindPhoneCode";
        public static final String userCollect = basePre
                + "mag/user/v1/User/userCollectList";
        public static final String bindPhone = basePre + "mag/user/v1/User/bindPhone";//绑定手机
        public static final String changePassword = basePre
                + "mag/user/v1/user/changePassword"; //改密码
        public static final String changePasswordPhoneCode = basePre + "mag/user/v1/User/changePswdPhoneCode";
        public static final String changUserHead = basePre
                + "mag/user/v1/user/changUserHead";//修改头像
        public static final String changeUserBackPic = basePre + "mag/user/v1/User/changeHeadpic";
        public static final String myCenter = basePre
                + "mag/user/v1/user/myCenter";
        /**
         * Ends with "time=", so callers append a value before loading the captcha image. The path
         * is captcha.html straight under basePre, outside the mag/ tree.
         */
        public static final String getpiccode = basePre + "captcha.html?time="; //图形验证码
        public static final String registerPhoneCode = basePre
                + "mag/user/v1/user/registerPhoneCode"; //手机注册短信验证码
        public static final String registerPhoneCodeValidate = basePre
                + "mag/user/v1/user/registerPhoneCodeValidate"; //手机注册短信验证码验证
        public static final String loginByQQConnectJump = basePre
                + "mag/user/v1/user/loginByQQConnectJump";
        public static final String loginByQQConnectCheck = basePre
                + "mag/user/v1/user/loginByQQConnectCheck";
        //user
        public static final String fansAdd = basePre + "mag/user/v1/UserRelation/fansAdd";
        /**
         * Pairs with fansAdd above, but its route is removeRelation on the UserRelation
         * controller.
         */
        public static final String fansRemove = basePre + "mag/user/v1/UserRelation/removeRelation";
        public static final String userDynamic = basePre + "mag/user/v1/User/userActivityPage";
        /**
         * A query prefix ending in "themecolor="; callers append the colour value before loading
         * it.
         */
        public static String aboutusergroup = basePre + "mag/user/v1/user/aboutusergroup?themecolor=";
        public static String setHomeVisible = basePre + "mag/user/v1/user/homePageSetting";
        public static final String setApplyChat = basePre + "mag/user/v1/user/privacyChatSetting";
        public static final String applyFriend = basePre + "mag/user/v1/UserRelation/applyFriend"; //好友申请
        public static final String checkChat = basePre + "mag/user/v1/User/checkChat";

        public static final String joinCircle = basePre + "mag/user/v1/user/userCircle"; //我加入加圈
        public static final String joinTopic = basePre + "mag/user/v1/user/userShowTopic"; //我发布的帖子

        // 名片
        public static final String cardView = basePre + "mag/user/v1/card/receiveCardView";
        /**
         * Card endpoints sit under mag/user/v1; cardView uses lower-case card and the rest use
         * Card.
         */
        public static final String vipCardPage = basePre + "mag/user/v1/Card/vipCardPage";
        public static final String userCardList = basePre + "mag/user/v1/Card/getUserCardList";
        public static final String receiveCard = basePre + "mag/user/v1/Card/receiveCard";
        public static final String sendCard = basePre + "mag/user/v1/Card/cardGiveSend";
        public static final String couponPage = basePre + "mag/user/v1/Card/couponPage";
    }

    /**
     * Private messages, friend requests, chat groups, notifications, nearby users, visitors, fans,
     * follows, user search and the block list. Group endpoints live under mag/easemob/ChatGroups,
     * outside mag/user/v1.
     */
    public static class Chat {
        //私信
        public static final String letterMessage = basePre + "mag/user/v1/UserNotify/userMessageList";
        public static final String letterDelete = basePre + "mag/user/v1/UserNotify/userMessageDelUser";
        public static final String sendMessage = basePre + "mag/user/v1/UserNotify/userMessageSendMsg";

        /*好友申请*/
        public static final String listFriend = basePre + "mag/user/v1/UserRelation/listFriendApply";
        public static final String myFriend = basePre + "mag/user/v1/UserRelation/listMyFriend";
        public static final String groupList = basePre + "mag/easemob/ChatGroups/listJoinedChatGroups";
        public static final String groupDetail = basePre + "mag/easemob/ChatGroups/getChatGroupInfo";
        public static final String groupAvatar = basePre + "mag/easemob/ChatGroups/getChatGroupPic";
        public static final String delFriendApply = basePre + "mag/user/v1/UserRelation/delFriendApply";
        public static final String applyAgree = basePre + "mag/user/v1/UserRelation/applyAgree";
        public static final String searchIndex = basePre + "mag/user/v1/UserNotify/searchIndex";
        public static final String groupBlackList = basePre + "mag/easemob/ChatGroups/listChatGroupBlocksUser";
        public static final String groupBlackAdd = basePre + "mag/easemob/ChatGroups/addBlocksUser";
        public static final String groupBlackRemove = basePre + "mag/easemob/ChatGroups/deleteBlocksUser";
        public static final String groupContent = basePre + "mag/easemob/ChatGroups/getChatGroupAnnouncement";
        public static final String groupAnnouncementSend = basePre + "mag/easemob/ChatGroups/publicAnnouncement";
        public static final String groupMembers = basePre + "mag/easemob/ChatGroups/pageChatGroupUser";
        public static final String messageIndex = basePre + "mag/user/v1/UserNotify/userNotifyIndex";
        public static final String notifyList = basePre + "mag/user/v1/UserNotify/notifyList";
        public static final String nearByList = basePre + "mag/user/v1/UserNotify/userNearbyList";
        public static final String visitor = basePre + "mag/user/v1/User/listUserVisitor";
        public static final String remindList = basePre + "mag/user/v1/UserNotify/remindList";
        /**
         * The field is named exitLocation, but the route it targets is clearLocation.
         */
        public static final String exitLocation = basePre + "mag/user/v1/UserNotify/clearLocation";
        public static final String userMsgList = basePre + "mag/user/v1/UserNotify/userMessageGroupList";
        public static final String serviceChat = basePre + "mag/user/v1/UserNotify/cmsServiceChat";
        public static final String serviceChatPage = basePre + "mag/user/v1/UserNotify/cmsServiceChatPage";
        public static final String fansList = basePre + "mag/user/v1/UserNotify/myFansList";
        public static final String followList = basePre + "mag/user/v1/UserNotify/MyFollowsList";
        public static final String userSearch = basePre + "mag/user/v1/User/userSearch";
        public static final String loadUsers = basePre + "mag/user/v1/User/LoadUsers";
        /**
         * Routes to User/blackAdd; API.User.addUserToBlack routes to user/blackAdd with lower-case
         * user.
         */
        public static final String blackAdd = basePre + "mag/user/v1/User/blackAdd";
        public static final String blackDelete = basePre + "mag/user/v1/User/blackDelete";
        public static final String blackAlls = basePre + "mag/user/v1/User/blacks";
    }


    /**
     * Unlike its siblings this nested class is not static, so its fields are allowed only because
     * each is a compile-time constant built from basePre and literals. They can still be read as
     * API.Find.find_index without any instance. A field whose value is not a constant expression
     * would not compile here before Java 16.
     */
    public class Find {
        public static final String find_index = basePre + "mag/find/v1/find/cityLifeList"; //发现页面
        public static final String find_act_list = basePre + "mag/activity/v1/activity/activityList"; //发现列表页面
        public static final String find_act_all_list = basePre + "mag/activity/v1/activity/activityListAll";

    }

    /**
     * Event-name keys, not addresses and not built on basePre. Each value equals its field name,
     * and senders and listeners match on the string itself. A changed value stays consistent only
     * where both sides use the constant rather than a literal.
     */
    public static class Event {

        /*登录成功 后期登录 都要走这个 */
        public static final String loginSuccess = "loginSuccess";
        /**
         * Event key only; API.User.loginOut is the server address with the same field name.
         */
        public static final String loginOut = "loginOut";

        public static final String find_page_change = "find_page_change";

        public static final String index_page_change = "index_page_change";
        public static final String user_tools_change = "user_tools_change";
        public static final String change_sign = "change_sign";

        public static final String login_main_index = "login_main_index"; //跳转首页

        public static final String send_card_success = "send_card_success"; //送卡成功
        public static final String common_web_destory = "common_web_destory"; //页面销毁
        public static final String send_card_success_close = "send_card_success_close";
        /**
         * Event key; API.Show.show_post with the same name is the publish address.
         */
        public static final String show_post = "show_post";
        public static final String recordOk = "recordOk"; //打卡提交成功
        public static final String clockInRemind = "clockInRemind";//打卡提醒
        public static final String clockInContentDetail = "clockInContentDetail";//打卡详情
        public static final String clockInSuccess = "clockInSuccess";//打卡发布成功
        public static final String refresh_msg_count = "refresh_msg_count"; //刷新起始页消息数
        public static final String agreeOrdelApply = "agreeOrdelApply"; //同意或删除请求
        public static final String circle_join_change = "circle_join_change";

        public static final String change_pwd = "change_pwd"; //修改密码成功 跳转登录
        public static final String circle_look_pic = "circle_look_pic";

        /**
         * Event key; the collect address is API.Common.collect.
         */
        public static final String collect = "collect"; //收藏
        public static final String changeUserHead = "changeUserHead";
        public static final String showInfo = "showInfo";
        /**
         * Event key; the matching address is API.Chat.groupAnnouncementSend.
         */
        public static final String announcementSend = "announcementSend";
        /**
         * Event key; the posting address is API.Forum.thread_post.
         */
        public static final String threadPost = "threadPost";

    }
}
