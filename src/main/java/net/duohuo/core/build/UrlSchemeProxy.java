/*
 * Maps string keys to Android activity classes, and two keys to fragment classes, and gives each
 * activity screen a small builder that wraps an explicit Intent. A caller can resolve a key with
 * urlToActivity or urlToFragment and get back a Class or null. A caller can also call the matching
 * static factory, add String extras with data or the typed setters, and launch with go or
 * goForResult. The two maps are static and filled once in the static initializer, while each
 * builder holds only its own Context and Intent. The map entries, factory methods and nested
 * builders are written out separately, so a screen added in one place is not known to the others.
 */
package net.duohuo.core.build;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class UrlSchemeProxy {
	/**
	 * Key-to-activity table read by urlToActivity. Lookups are exact and case-sensitive: "login"
	 * finds LoginActivity.class, while "Login" finds nothing. Putting the same key twice keeps
	 * only the later class, because HashMap.put replaces the earlier value.
	 */
	static Map<String,Class> urls =  new HashMap<String,Class>();
	/**
	 * Key-to-fragment table read by urlToFragment. It holds only the two entries put at the end of
	 * the static block, so an activity key such as "login" resolves to null here.
	 */
	static Map<String,Class> fragments =  new HashMap<String,Class>();
	static {
		// Runs once when the class is initialised, before any lookup or factory call can read the
		// maps. Some keys differ only slightly but lead to different classes: "showAllTopic" and
		// "showAllTopics" are separate entries. "ResentVisit" is the only key that starts with a
		// capital letter. A caller must therefore pass each key exactly as written.
		urls.put("onSiteLetter", net.duohuo.magappx.chat.activity.OnSiteLetterActivity.class);
		urls.put("letterChat", net.duohuo.magappx.chat.activity.LetterChatActivity.class);
		urls.put("chatApply", net.duohuo.magappx.chat.activity.ChatApplyActivity.class);
		urls.put("user_tools", net.duohuo.magappx.find.UserToolActivity.class);
		urls.put("ticketlist", net.duohuo.magappx.main.user.TicketlistAcitivity.class);
		urls.put("filter_activity", net.duohuo.magappx.circle.forum.FilterActivity.class);
		urls.put("rollingNotice", net.duohuo.magappx.common.activity.RollingNoticeActivity.class);
		urls.put("comment", net.duohuo.magappx.common.activity.CommentActivity.class);
		urls.put("praiseMember", net.duohuo.magappx.circle.circle.PraiseMemberActivity.class);
		urls.put("clockInTask", net.duohuo.magappx.circle.clockin.ClockInTaskActivity.class);
		urls.put("cardwallet", net.duohuo.magappx.main.user.CardPackageActivity.class);
		urls.put("recordPost", net.duohuo.magappx.circle.clockin.RecordActivity.class);
		urls.put("groupMember", net.duohuo.magappx.chat.activity.group.GroupMemberActivity.class);
		urls.put("topicContentList", net.duohuo.magappx.circle.show.ShowTopicContentListActivity.class);
		urls.put("systemNotify", net.duohuo.magappx.chat.activity.SystemNotifyActivity.class);
		urls.put("image_zoom", net.duohuo.magappx.common.comp.picpick.ImageZoomActivity.class);
		urls.put("simple_edit", net.duohuo.magappx.main.user.SimpleEditActivity.class);
		// The key "useredit" resolves to UserDetailActivity, the same class the Useredit builder
		// launches, so the key does not always match the target's name.
		urls.put("useredit", net.duohuo.magappx.main.user.UserDetailActivity.class);
		urls.put("change_pwd", net.duohuo.magappx.main.login.ChangePasswordActivity.class);
		urls.put("finisList", net.duohuo.magappx.circle.clockin.FinishListActivity.class);
		urls.put("searchPeopleIndex", net.duohuo.magappx.chat.activity.SearchPeopleIndexActivity.class);
		urls.put("friendDynamic", net.duohuo.magappx.main.user.FriendDynamicActivity.class);
		urls.put("systemRemind", net.duohuo.magappx.chat.activity.SystemRemindActivity.class);
		// "punchCardList" resolves to ClockinActivity, and "activitylist" further down resolves to
		// AllFindActivity. A key's spelling says nothing reliable about its class, so check the
		// entry itself before reusing a key.
		urls.put("punchCardList", net.duohuo.magappx.circle.clockin.ClockinActivity.class);
		urls.put("threadPost", net.duohuo.magappx.circle.forum.ThreadPostActivity.class);
		urls.put("showInfodetail", net.duohuo.magappx.circle.show.ShowInfoActivity.class);
		urls.put("showAllTopics", net.duohuo.magappx.circle.show.ShowAllTopicsActivity.class);
		urls.put("userHome", net.duohuo.magappx.main.user.UserHomeActivity.class);
		urls.put("showPost", net.duohuo.magappx.circle.show.ShowPostActivity.class);
		urls.put("activitylist", net.duohuo.magappx.find.AllFindActivity.class);
		urls.put("phoneToBind", net.duohuo.magappx.main.user.ChangePhoneActivity.class);
		urls.put("chat", net.duohuo.magappx.chat.activity.ChatActivity.class);
		urls.put("search_topic", net.duohuo.magappx.circle.show.SearchTopicActivity.class);
		// "quickcomment" maps to CommentPostWindow rather than to a class ending in Activity.
		// urlToActivity still returns it like any other entry.
		urls.put("quickcomment", net.duohuo.magappx.circle.forum.CommentPostWindow.class);
		urls.put("phoneBind", net.duohuo.magappx.main.login.PhoneBindActivity.class);
		urls.put("punchCardContentView", net.duohuo.magappx.circle.clockin.ClockInContentDetailActivity.class);
		urls.put("showAllTopic", net.duohuo.magappx.circle.show.ShowAllTopicActivity.class);
		urls.put("lookPicture", net.duohuo.magappx.circle.show.LookPictureActivity.class);
		urls.put("wxBind", net.duohuo.magappx.main.login.WxBindActivity.class);
		urls.put("groupList", net.duohuo.magappx.chat.activity.group.GroupListActivity.class);
		urls.put("showView", net.duohuo.magappx.circle.show.ShowDetailActivity.class);
		urls.put("setting", net.duohuo.magappx.main.user.SettingActivity.class);
		urls.put("showHotList", net.duohuo.magappx.circle.show.ShowHotListActivity.class);
		urls.put("threadInfo", net.duohuo.magappx.circle.forum.ThreadInfoActivity.class);
		urls.put("pic_pick_album", net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity.class);
		urls.put("userInfo", net.duohuo.magappx.main.user.UserInfoActivity.class);
		urls.put("fansShow", net.duohuo.magappx.chat.activity.FansActivity.class);
		urls.put("registerPhone", net.duohuo.magappx.main.login.RegisterPhoneActivity.class);
		urls.put("rankList", net.duohuo.magappx.circle.clockin.RankListActivtiy.class);
		urls.put("login", net.duohuo.magappx.main.login.LoginActivity.class);
		urls.put("search", net.duohuo.magappx.circle.circle.SearchActivity.class);
		urls.put("searchPeople", net.duohuo.magappx.chat.activity.SearchPeopleActivity.class);
		urls.put("forumThreadList", net.duohuo.magappx.circle.forum.ThreadListActivity.class);
		urls.put("shortSearch", net.duohuo.magappx.more.ShortSearchActivity.class);
		urls.put("nearBy", net.duohuo.magappx.chat.activity.NearByActivity.class);
		urls.put("threadSort", net.duohuo.magappx.circle.forum.ThreadSortActivity.class);
		urls.put("userCollect", net.duohuo.magappx.main.user.UserCollectActivity.class);
		urls.put("showMember", net.duohuo.magappx.circle.show.ShowMemberActivity.class);
		urls.put("groupBlack", net.duohuo.magappx.chat.activity.group.GroupBlackListActivity.class);
		urls.put("threadMember", net.duohuo.magappx.circle.forum.ThreadMemberActivity.class);
		urls.put("mainIndex", net.duohuo.magappx.main.IndexTabActivity.class);
		urls.put("accountSecurity", net.duohuo.magappx.main.user.AccountSecurityActivity.class);
		urls.put("groupAnnouncement", net.duohuo.magappx.chat.activity.group.GroupAnnouncementActivity.class);
		urls.put("taskDetail", net.duohuo.magappx.circle.clockin.TaskDetailsActivity.class);
		urls.put("groupDetail", net.duohuo.magappx.chat.activity.group.GroupDetailActivity.class);
		urls.put("cardlist", net.duohuo.magappx.main.user.CardlistActivity.class);
		urls.put("videoRecord", net.duohuo.magappx.video.videorecord.VideoRecordActivity.class);
		urls.put("serviceChat", net.duohuo.magappx.chat.activity.ServiceChatActivity.class);
		urls.put("classifyAddtion", net.duohuo.magappx.circle.circle.ClassifyAdditionActivity.class);
		urls.put("clockInRemind", net.duohuo.magappx.circle.clockin.ClockInRemindActivity.class);
		urls.put("showAllCircle", net.duohuo.magappx.circle.circle.ShowAllCircleActivity.class);
		urls.put("ResentVisit", net.duohuo.magappx.chat.activity.ResentVisitActivity.class);
		urls.put("infoNotification", net.duohuo.magappx.main.user.InfoNotificationActivity.class);
		urls.put("announcementEdit", net.duohuo.magappx.chat.activity.group.GroupAnnouncementEditActivity.class);
		urls.put("qqBind", net.duohuo.magappx.main.login.QQBindActivity.class);
		urls.put("privacySetting", net.duohuo.magappx.main.user.PrivacySettingActivity.class);
		// Fragment entries go into the separate fragments map. As a result,
		// urlToActivity("showList") returns null and only urlToFragment("showList") yields
		// ShowListFragment.class.
		fragments.put("showList", net.duohuo.magappx.circle.show.ShowListFragment.class);
		fragments.put("infolist", net.duohuo.magappx.info.InfoListFragment.class);
	}
	/**
	 * Each factory returns a new builder whose Intent already names its target activity. Nothing
	 * is cached, so two calls give two independent Intents, and extras set on one never appear on
	 * the other. The Context passed in is kept and used later to start the activity.
	 */
	public static OnSiteLetter onSiteLetter(Context context){
		return new OnSiteLetter(context);
		
	}
	public static LetterChat letterChat(Context context){
		return new LetterChat(context);
		
	}
	public static ChatApply chatApply(Context context){
		return new ChatApply(context);
		
	}
	public static User_tools user_tools(Context context){
		return new User_tools(context);
		
	}
	public static Ticketlist ticketlist(Context context){
		return new Ticketlist(context);
		
	}
	public static Filter_activity filter_activity(Context context){
		return new Filter_activity(context);
		
	}
	public static RollingNotice rollingNotice(Context context){
		return new RollingNotice(context);
		
	}
	public static Comment comment(Context context){
		return new Comment(context);
		
	}
	public static PraiseMember praiseMember(Context context){
		return new PraiseMember(context);
		
	}
	public static ClockInTask clockInTask(Context context){
		return new ClockInTask(context);
		
	}
	public static Cardwallet cardwallet(Context context){
		return new Cardwallet(context);
		
	}
	public static RecordPost recordPost(Context context){
		return new RecordPost(context);
		
	}
	public static GroupMember groupMember(Context context){
		return new GroupMember(context);
		
	}
	public static TopicContentList topicContentList(Context context){
		return new TopicContentList(context);
		
	}
	public static SystemNotify systemNotify(Context context){
		return new SystemNotify(context);
		
	}
	public static Image_zoom image_zoom(Context context){
		return new Image_zoom(context);
		
	}
	public static Simple_edit simple_edit(Context context){
		return new Simple_edit(context);
		
	}
	/**
	 * Returns a Useredit builder, which launches UserDetailActivity, the same class the "useredit"
	 * map entry resolves to.
	 */
	public static Useredit useredit(Context context){
		return new Useredit(context);
		
	}
	public static Change_pwd change_pwd(Context context){
		return new Change_pwd(context);
		
	}
	public static FinisList finisList(Context context){
		return new FinisList(context);
		
	}
	public static SearchPeopleIndex searchPeopleIndex(Context context){
		return new SearchPeopleIndex(context);
		
	}
	public static FriendDynamic friendDynamic(Context context){
		return new FriendDynamic(context);
		
	}
	public static SystemRemind systemRemind(Context context){
		return new SystemRemind(context);
		
	}
	/**
	 * The PunchCardList builder launches ClockinActivity, in line with the "punchCardList" map
	 * entry.
	 */
	public static PunchCardList punchCardList(Context context){
		return new PunchCardList(context);
		
	}
	public static ThreadPost threadPost(Context context){
		return new ThreadPost(context);
		
	}
	public static ShowInfodetail showInfodetail(Context context){
		return new ShowInfodetail(context);
		
	}
	public static ShowAllTopics showAllTopics(Context context){
		return new ShowAllTopics(context);
		
	}
	public static UserHome userHome(Context context){
		return new UserHome(context);
		
	}
	public static ShowPost showPost(Context context){
		return new ShowPost(context);
		
	}
	public static Activitylist activitylist(Context context){
		return new Activitylist(context);
		
	}
	/**
	 * PhoneToBind builds an Intent for ChangePhoneActivity. Its only typed setter is code.
	 */
	public static PhoneToBind phoneToBind(Context context){
		return new PhoneToBind(context);
		
	}
	public static Chat chat(Context context){
		return new Chat(context);
		
	}
	public static Search_topic search_topic(Context context){
		return new Search_topic(context);
		
	}
	/**
	 * Quickcomment builds its Intent for CommentPostWindow, so go and goForResult start that
	 * class.
	 */
	public static Quickcomment quickcomment(Context context){
		return new Quickcomment(context);
		
	}
	public static PhoneBind phoneBind(Context context){
		return new PhoneBind(context);
		
	}
	public static PunchCardContentView punchCardContentView(Context context){
		return new PunchCardContentView(context);
		
	}
	public static ShowAllTopic showAllTopic(Context context){
		return new ShowAllTopic(context);
		
	}
	public static LookPicture lookPicture(Context context){
		return new LookPicture(context);
		
	}
	public static WxBind wxBind(Context context){
		return new WxBind(context);
		
	}
	public static GroupList groupList(Context context){
		return new GroupList(context);
		
	}
	/**
	 * ShowView launches ShowDetailActivity and offers an id setter for the extra "id".
	 */
	public static ShowView showView(Context context){
		return new ShowView(context);
		
	}
	public static Setting setting(Context context){
		return new Setting(context);
		
	}
	public static ShowHotList showHotList(Context context){
		return new ShowHotList(context);
		
	}
	public static ThreadInfo threadInfo(Context context){
		return new ThreadInfo(context);
		
	}
	public static Pic_pick_album pic_pick_album(Context context){
		return new Pic_pick_album(context);
		
	}
	public static UserInfo userInfo(Context context){
		return new UserInfo(context);
		
	}
	public static FansShow fansShow(Context context){
		return new FansShow(context);
		
	}
	public static RegisterPhone registerPhone(Context context){
		return new RegisterPhone(context);
		
	}
	public static RankList rankList(Context context){
		return new RankList(context);
		
	}
	public static Login login(Context context){
		return new Login(context);
		
	}
	public static Search search(Context context){
		return new Search(context);
		
	}
	public static SearchPeople searchPeople(Context context){
		return new SearchPeople(context);
		
	}
	public static ForumThreadList forumThreadList(Context context){
		return new ForumThreadList(context);
		
	}
	public static ShortSearch shortSearch(Context context){
		return new ShortSearch(context);
		
	}
	public static NearBy nearBy(Context context){
		return new NearBy(context);
		
	}
	public static ThreadSort threadSort(Context context){
		return new ThreadSort(context);
		
	}
	public static UserCollect userCollect(Context context){
		return new UserCollect(context);
		
	}
	public static ShowMember showMember(Context context){
		return new ShowMember(context);
		
	}
	public static GroupBlack groupBlack(Context context){
		return new GroupBlack(context);
		
	}
	public static ThreadMember threadMember(Context context){
		return new ThreadMember(context);
		
	}
	public static MainIndex mainIndex(Context context){
		return new MainIndex(context);
		
	}
	public static AccountSecurity accountSecurity(Context context){
		return new AccountSecurity(context);
		
	}
	public static GroupAnnouncement groupAnnouncement(Context context){
		return new GroupAnnouncement(context);
		
	}
	public static TaskDetail taskDetail(Context context){
		return new TaskDetail(context);
		
	}
	public static GroupDetail groupDetail(Context context){
		return new GroupDetail(context);
		
	}
	public static Cardlist cardlist(Context context){
		return new Cardlist(context);
		
	}
	public static VideoRecord videoRecord(Context context){
		return new VideoRecord(context);
		
	}
	public static ServiceChat serviceChat(Context context){
		return new ServiceChat(context);
		
	}
	public static ClassifyAddtion classifyAddtion(Context context){
		return new ClassifyAddtion(context);
		
	}
	public static ClockInRemind clockInRemind(Context context){
		return new ClockInRemind(context);
		
	}
	public static ShowAllCircle showAllCircle(Context context){
		return new ShowAllCircle(context);
		
	}
	/**
	 * The factory method has the same capitalised name as the class it returns, and Java keeps
	 * method and type names apart, so it is called as UrlSchemeProxy.ResentVisit(context).
	 */
	public static ResentVisit ResentVisit(Context context){
		return new ResentVisit(context);
		
	}
	public static InfoNotification infoNotification(Context context){
		return new InfoNotification(context);
		
	}
	public static AnnouncementEdit announcementEdit(Context context){
		return new AnnouncementEdit(context);
		
	}
	public static QqBind qqBind(Context context){
		return new QqBind(context);
		
	}
	public static PrivacySetting privacySetting(Context context){
		return new PrivacySetting(context);
		
	}
	/**
	 * Returns the activity class stored under the exact key, or null when the key is unknown,
	 * differs in case, or is null; HashMap accepts a null key and simply finds no entry. Callers
	 * must check for null before building an Intent from the result. For example,
	 * urlToActivity("threadInfo") gives ThreadInfoActivity.class, and urlToActivity("showList")
	 * gives null.
	 */
	public static Class urlToActivity(String url) {
		return urls.get(url);
	}
	/**
	 * Same lookup against the fragments map. Only "showList" and "infolist", both exactly as
	 * spelled, return a class; every other key, including all activity keys, returns null.
	 */
	public static Class urlToFragment(String url) {
		return fragments.get(url);
	}
	
        /**
         * Builder for PrivacySettingActivity, following the pattern every nested class repeats.
         * The constructor fixes the target, data and any typed setters add String extras, and go
         * or goForResult launches. Extras must be added before launching, because the launch reads
         * the Intent as it stands at that moment.
         */
        public static class PrivacySetting {
		/**
		 * Context supplied to the factory. go uses it as a plain Context, while goForResult needs
		 * it to be an Activity.
		 */
		Context context;
		/**
		 * Explicit Intent created once in the constructor. Its component never changes afterwards;
		 * only its extras grow.
		 */
		Intent it;

		public PrivacySetting(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.main.user.PrivacySettingActivity.class);			
		}

		/**
		 * Starts the activity with the extras added so far. Calling go twice launches twice with
		 * the same Intent. Nothing here adds FLAG_ACTIVITY_NEW_TASK, which Android expects when
		 * starting an activity from a Context that is not an Activity.
		 */
		public void go() {
			context.startActivity(it);
		}
		/**
		 * Adds an extra under any key by storing value.toString(), so every extra is a String:
		 * data("page", 3) stores "3", not an int. A null value throws NullPointerException from
		 * toString. The method returns void, so it cannot sit inside a setter chain. A later call
		 * with the same key replaces the earlier value.
		 */
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		/**
		 * Casts the stored Context to Activity and starts for a result, which Android delivers to
		 * that Activity's onActivityResult with key as the request code. A Context that is not an
		 * Activity throws ClassCastException at the cast. A negative key makes the platform launch
		 * without returning a result.
		 */
		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for QQBindActivity with no typed setters, so any extra has to go through data
         * before go or goForResult.
         */
        public static class QqBind {
		Context context;
		Intent it;

		public QqBind(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.main.login.QQBindActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for GroupAnnouncementEditActivity. A typical chain is
         * announcementEdit(ctx).group_id(7).group_announcement("hi").goForResult(1), which stores
         * "7" under "group_id" and "hi" under "group_announcement" before launching.
         */
        public static class AnnouncementEdit {
		Context context;
		Intent it;

		public AnnouncementEdit(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.chat.activity.group.GroupAnnouncementEditActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		/**
		 * Each typed setter writes value.toString() under a fixed key and returns this, so calls
		 * can be chained before the final go or goForResult. As with data, a null value throws
		 * NullPointerException.
		 */
		public AnnouncementEdit group_id(Object value){
			it.putExtra("group_id", value.toString());
			return this;
		}
		/**
		 * Any Object is accepted and converted with toString. A String passes through unchanged,
		 * while other types store whatever their toString returns.
		 */
		public AnnouncementEdit group_announcement(Object value){
			it.putExtra("group_announcement", value.toString());
			return this;
		}
	}	
        /**
         * Builder for InfoNotificationActivity. It has no typed setters; extras come only from
         * data.
         */
        public static class InfoNotification {
		Context context;
		Intent it;

		public InfoNotification(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.main.user.InfoNotificationActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for ResentVisitActivity, reached by the capitalised map key "ResentVisit" and
         * the capitalised factory of the same name.
         */
        public static class ResentVisit {
		Context context;
		Intent it;

		public ResentVisit(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.chat.activity.ResentVisitActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for ShowAllCircleActivity with setters for "user_id" and "mark". For example,
         * user_id(5).mark(2) stores the Strings "5" and "2".
         */
        public static class ShowAllCircle {
		Context context;
		Intent it;

		public ShowAllCircle(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.circle.ShowAllCircleActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		/**
		 * The key is "user_id" in snake case. Other builders write "userId" in camel case, so code
		 * reading the extra must use this exact spelling.
		 */
		public ShowAllCircle user_id(Object value){
			it.putExtra("user_id", value.toString());
			return this;
		}
		public ShowAllCircle mark(Object value){
			it.putExtra("mark", value.toString());
			return this;
		}
	}	
        /**
         * Builder for ClockInRemindActivity with setters for "circleId" and "remindtime".
         */
        public static class ClockInRemind {
		Context context;
		Intent it;

		public ClockInRemind(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.clockin.ClockInRemindActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public ClockInRemind circleId(Object value){
			it.putExtra("circleId", value.toString());
			return this;
		}
		/**
		 * The key is "remindtime" in all lower case. Passing a number such as 1800 stores "1800".
		 */
		public ClockInRemind remindtime(Object value){
			it.putExtra("remindtime", value.toString());
			return this;
		}
	}	
        /**
         * Builder for ClassifyAdditionActivity, reached through the map key "classifyAddtion". It
         * has no typed setters.
         */
        public static class ClassifyAddtion {
		Context context;
		Intent it;

		public ClassifyAddtion(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.circle.ClassifyAdditionActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for ServiceChatActivity with a single name setter. LetterChat and ThreadPost
         * also write the key "name", but each builder owns its own Intent, so the values never
         * mix.
         */
        public static class ServiceChat {
		Context context;
		Intent it;

		public ServiceChat(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.chat.activity.ServiceChatActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public ServiceChat name(Object value){
			it.putExtra("name", value.toString());
			return this;
		}
	}	
        /**
         * Builder for VideoRecordActivity. It has no typed setters, so go can be called directly
         * after the factory when no extras are needed.
         */
        public static class VideoRecord {
		Context context;
		Intent it;

		public VideoRecord(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.video.videorecord.VideoRecordActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for CardlistActivity, a different target from the Cardwallet builder, which
         * launches CardPackageActivity.
         */
        public static class Cardlist {
		Context context;
		Intent it;

		public Cardlist(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.main.user.CardlistActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for GroupDetailActivity. Its "group_id" key is also written by the GroupMember,
         * GroupBlack, GroupAnnouncement and AnnouncementEdit builders.
         */
        public static class GroupDetail {
		Context context;
		Intent it;

		public GroupDetail(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.chat.activity.group.GroupDetailActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		/**
		 * group_id(12) stores "12". Calling it again replaces the value, since Intent.putExtra
		 * overwrites an existing key.
		 */
		public GroupDetail group_id(Object value){
			it.putExtra("group_id", value.toString());
			return this;
		}
	}	
        /**
         * Builder for TaskDetailsActivity with four setters: link, title, circleId and taskId. For
         * example, taskDetail(ctx).circleId(3).taskId(9).go() launches with "circleId"="3" and
         * "taskId"="9", and leaves link and title absent.
         */
        public static class TaskDetail {
		Context context;
		Intent it;

		public TaskDetail(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.clockin.TaskDetailsActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		/**
		 * Stores the link under "link". A URL passed as a String is kept verbatim, because
		 * String.toString returns the same text.
		 */
		public TaskDetail link(Object value){
			it.putExtra("link", value.toString());
			return this;
		}
		public TaskDetail title(Object value){
			it.putExtra("title", value.toString());
			return this;
		}
		public TaskDetail circleId(Object value){
			it.putExtra("circleId", value.toString());
			return this;
		}
		public TaskDetail taskId(Object value){
			it.putExtra("taskId", value.toString());
			return this;
		}
	}	
        /**
         * Builder for GroupAnnouncementActivity, whose one typed setter writes "group_id".
         */
        public static class GroupAnnouncement {
		Context context;
		Intent it;

		public GroupAnnouncement(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.chat.activity.group.GroupAnnouncementActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public GroupAnnouncement group_id(Object value){
			it.putExtra("group_id", value.toString());
			return this;
		}
	}	
        /**
         * Builder for AccountSecurityActivity with no typed setters.
         */
        public static class AccountSecurity {
		Context context;
		Intent it;

		public AccountSecurity(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.main.user.AccountSecurityActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for IndexTabActivity. Its only typed setter writes the extra "toUrl".
         */
        public static class MainIndex {
		Context context;
		Intent it;

		public MainIndex(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.main.IndexTabActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		/**
		 * toUrl(x) stores x.toString() under "toUrl" and returns this. Setting it again before go
		 * keeps only the last value.
		 */
		public MainIndex toUrl(Object value){
			it.putExtra("toUrl", value.toString());
			return this;
		}
	}	
        /**
         * Builder for ThreadMemberActivity with setters for "circle_id" and "fid". ThreadSort and
         * ThreadInfo write "circleId" instead, so the two spellings are separate keys.
         */
        public static class ThreadMember {
		Context context;
		Intent it;

		public ThreadMember(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.forum.ThreadMemberActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public ThreadMember circle_id(Object value){
			it.putExtra("circle_id", value.toString());
			return this;
		}
		/**
		 * fid(40) stores "40" under "fid". The same key name is used by several forum builders,
		 * each in its own Intent.
		 */
		public ThreadMember fid(Object value){
			it.putExtra("fid", value.toString());
			return this;
		}
	}	
        /**
         * Builder for GroupBlackListActivity, reached through the map key "groupBlack", with a
         * "group_id" setter.
         */
        public static class GroupBlack {
		Context context;
		Intent it;

		public GroupBlack(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.chat.activity.group.GroupBlackListActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public GroupBlack group_id(Object value){
			it.putExtra("group_id", value.toString());
			return this;
		}
	}	
        /**
         * Builder for ShowMemberActivity with one setter for "circle_id".
         */
        public static class ShowMember {
		Context context;
		Intent it;

		public ShowMember(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.show.ShowMemberActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public ShowMember circle_id(Object value){
			it.putExtra("circle_id", value.toString());
			return this;
		}
	}	
        /**
         * Builder for UserCollectActivity. Its userId setter writes the camel-case key "userId".
         */
        public static class UserCollect {
		Context context;
		Intent it;

		public UserCollect(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.main.user.UserCollectActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public UserCollect userId(Object value){
			it.putExtra("userId", value.toString());
			return this;
		}
	}	
        /**
         * Builder for ThreadSortActivity with setters for "fid" and "circleId". The order of the
         * setter calls does not matter, since each writes its own key.
         */
        public static class ThreadSort {
		Context context;
		Intent it;

		public ThreadSort(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.forum.ThreadSortActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public ThreadSort fid(Object value){
			it.putExtra("fid", value.toString());
			return this;
		}
		public ThreadSort circleId(Object value){
			it.putExtra("circleId", value.toString());
			return this;
		}
	}	
        /**
         * Builder for NearByActivity. It has no typed setters.
         */
        public static class NearBy {
		Context context;
		Intent it;

		public NearBy(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.chat.activity.NearByActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for ShortSearchActivity with setters for "url" and "fid".
         */
        public static class ShortSearch {
		Context context;
		Intent it;

		public ShortSearch(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.more.ShortSearchActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		/**
		 * url(x) stores x.toString() under "url". Simple_edit and PraiseMember write the same key
		 * name into their own Intents.
		 */
		public ShortSearch url(Object value){
			it.putExtra("url", value.toString());
			return this;
		}
		public ShortSearch fid(Object value){
			it.putExtra("fid", value.toString());
			return this;
		}
	}	
        /**
         * Builder for ThreadListActivity, reached through the map key "forumThreadList", with
         * "fid" and "circleId" setters.
         */
        public static class ForumThreadList {
		Context context;
		Intent it;

		public ForumThreadList(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.forum.ThreadListActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public ForumThreadList fid(Object value){
			it.putExtra("fid", value.toString());
			return this;
		}
		public ForumThreadList circleId(Object value){
			it.putExtra("circleId", value.toString());
			return this;
		}
	}	
        /**
         * Builder for SearchPeopleActivity. This target differs from SearchPeopleIndexActivity,
         * which the SearchPeopleIndex builder launches.
         */
        public static class SearchPeople {
		Context context;
		Intent it;

		public SearchPeople(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.chat.activity.SearchPeopleActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for the SearchActivity class in the circle.circle package. It has no typed
         * setters.
         */
        public static class Search {
		Context context;
		Intent it;

		public Search(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.circle.SearchActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for LoginActivity. goForResult lets the calling Activity receive the outcome
         * under the request code it passes.
         */
        public static class Login {
		Context context;
		Intent it;

		public Login(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.main.login.LoginActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for RankListActivtiy, spelled as the class is, with setters for "circleId" and
         * "pushCardNum".
         */
        public static class RankList {
		Context context;
		Intent it;

		public RankList(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.clockin.RankListActivtiy.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public RankList circleId(Object value){
			it.putExtra("circleId", value.toString());
			return this;
		}
		/**
		 * pushCardNum(12) stores "12" as a String, so any arithmetic on it needs parsing on the
		 * receiving side.
		 */
		public RankList pushCardNum(Object value){
			it.putExtra("pushCardNum", value.toString());
			return this;
		}
	}	
        /**
         * Builder for RegisterPhoneActivity with six setters: type, qqWx, openid, accessToken,
         * account and password. Each is stored as a plain String extra in the Intent.
         */
        public static class RegisterPhone {
		Context context;
		Intent it;

		public RegisterPhone(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.main.login.RegisterPhoneActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public RegisterPhone type(Object value){
			it.putExtra("type", value.toString());
			return this;
		}
		/**
		 * The key is "qqWx", mixed case exactly as written here.
		 */
		public RegisterPhone qqWx(Object value){
			it.putExtra("qqWx", value.toString());
			return this;
		}
		public RegisterPhone openid(Object value){
			it.putExtra("openid", value.toString());
			return this;
		}
		public RegisterPhone accessToken(Object value){
			it.putExtra("accessToken", value.toString());
			return this;
		}
		public RegisterPhone account(Object value){
			it.putExtra("account", value.toString());
			return this;
		}
		/**
		 * password(x) stores x.toString() under "password", in the same Intent as the other
		 * extras.
		 */
		public RegisterPhone password(Object value){
			it.putExtra("password", value.toString());
			return this;
		}
	}	
        /**
         * Builder for FansActivity with setters for "fans_count", "action_name" and "user_id".
         */
        public static class FansShow {
		Context context;
		Intent it;

		public FansShow(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.chat.activity.FansActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		/**
		 * fans_count(120) stores "120" as a String, not as an int extra.
		 */
		public FansShow fans_count(Object value){
			it.putExtra("fans_count", value.toString());
			return this;
		}
		public FansShow action_name(Object value){
			it.putExtra("action_name", value.toString());
			return this;
		}
		public FansShow user_id(Object value){
			it.putExtra("user_id", value.toString());
			return this;
		}
	}	
        /**
         * Builder for UserInfoActivity with no typed setters.
         */
        public static class UserInfo {
		Context context;
		Intent it;

		public UserInfo(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.main.user.UserInfoActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for PicPickAlbumActivity with one setter for "loaderVideo".
         */
        public static class Pic_pick_album {
		Context context;
		Intent it;

		public Pic_pick_album(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		/**
		 * loaderVideo(true) stores the String "true", not a boolean extra, because the value
		 * passes through toString.
		 */
		public Pic_pick_album loaderVideo(Object value){
			it.putExtra("loaderVideo", value.toString());
			return this;
		}
	}	
        /**
         * Builder for ThreadInfoActivity with "fid" and "circleId" setters.
         */
        public static class ThreadInfo {
		Context context;
		Intent it;

		public ThreadInfo(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.forum.ThreadInfoActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public ThreadInfo fid(Object value){
			it.putExtra("fid", value.toString());
			return this;
		}
		public ThreadInfo circleId(Object value){
			it.putExtra("circleId", value.toString());
			return this;
		}
	}	
        /**
         * Builder for ShowHotListActivity with a "circleId" setter.
         */
        public static class ShowHotList {
		Context context;
		Intent it;

		public ShowHotList(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.show.ShowHotListActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public ShowHotList circleId(Object value){
			it.putExtra("circleId", value.toString());
			return this;
		}
	}	
        /**
         * Builder for SettingActivity with no typed setters.
         */
        public static class Setting {
		Context context;
		Intent it;

		public Setting(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.main.user.SettingActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for ShowDetailActivity. Its id setter writes the key "id".
         */
        public static class ShowView {
		Context context;
		Intent it;

		public ShowView(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.show.ShowDetailActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public ShowView id(Object value){
			it.putExtra("id", value.toString());
			return this;
		}
	}	
        /**
         * Builder for GroupListActivity with no typed setters.
         */
        public static class GroupList {
		Context context;
		Intent it;

		public GroupList(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.chat.activity.group.GroupListActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for WxBindActivity with no typed setters.
         */
        public static class WxBind {
		Context context;
		Intent it;

		public WxBind(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.main.login.WxBindActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for LookPictureActivity. It has no typed setters, so extras go only through
         * data.
         */
        public static class LookPicture {
		Context context;
		Intent it;

		public LookPicture(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.show.LookPictureActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for ShowAllTopicActivity. It has the same four setters as ShowAllTopics, but
         * that builder launches ShowAllTopicsActivity, a different class.
         */
        public static class ShowAllTopic {
		Context context;
		Intent it;

		public ShowAllTopic(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.show.ShowAllTopicActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public ShowAllTopic circleId(Object value){
			it.putExtra("circleId", value.toString());
			return this;
		}
		public ShowAllTopic userId(Object value){
			it.putExtra("userId", value.toString());
			return this;
		}
		/**
		 * isAllTopic(false) stores the String "false".
		 */
		public ShowAllTopic isAllTopic(Object value){
			it.putExtra("isAllTopic", value.toString());
			return this;
		}
		public ShowAllTopic isMyTopic(Object value){
			it.putExtra("isMyTopic", value.toString());
			return this;
		}
	}	
        /**
         * Builder for ClockInContentDetailActivity, reached through the key
         * "punchCardContentView", with an "id" setter.
         */
        public static class PunchCardContentView {
		Context context;
		Intent it;

		public PunchCardContentView(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.clockin.ClockInContentDetailActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public PunchCardContentView id(Object value){
			it.putExtra("id", value.toString());
			return this;
		}
	}	
        /**
         * Builder for PhoneBindActivity with setters for "type", "key" and "value".
         */
        public static class PhoneBind {
		Context context;
		Intent it;

		public PhoneBind(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.main.login.PhoneBindActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public PhoneBind type(Object value){
			it.putExtra("type", value.toString());
			return this;
		}
		public PhoneBind key(Object value){
			it.putExtra("key", value.toString());
			return this;
		}
		/**
		 * The method is named value and its parameter is also named value. The parameter is what
		 * gets stored under the key "value".
		 */
		public PhoneBind value(Object value){
			it.putExtra("value", value.toString());
			return this;
		}
	}	
        /**
         * Builder for CommentPostWindow with a single "hint" setter.
         */
        public static class Quickcomment {
		Context context;
		Intent it;

		public Quickcomment(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.forum.CommentPostWindow.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public Quickcomment hint(Object value){
			it.putExtra("hint", value.toString());
			return this;
		}
	}	
        /**
         * Builder for SearchTopicActivity with setters for "circle_id", "user_id", "mark" and
         * "isInput".
         */
        public static class Search_topic {
		Context context;
		Intent it;

		public Search_topic(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.show.SearchTopicActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public Search_topic circle_id(Object value){
			it.putExtra("circle_id", value.toString());
			return this;
		}
		public Search_topic user_id(Object value){
			it.putExtra("user_id", value.toString());
			return this;
		}
		public Search_topic mark(Object value){
			it.putExtra("mark", value.toString());
			return this;
		}
		/**
		 * isInput(true) stores the String "true".
		 */
		public Search_topic isInput(Object value){
			it.putExtra("isInput", value.toString());
			return this;
		}
	}	
        /**
         * Builder for ChatActivity with no typed setters.
         */
        public static class Chat {
		Context context;
		Intent it;

		public Chat(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.chat.activity.ChatActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for ChangePhoneActivity, reached through the key "phoneToBind", with a "code"
         * setter.
         */
        public static class PhoneToBind {
		Context context;
		Intent it;

		public PhoneToBind(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.main.user.ChangePhoneActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public PhoneToBind code(Object value){
			it.putExtra("code", value.toString());
			return this;
		}
	}	
        /**
         * Builder for AllFindActivity, reached through the key "activitylist". It has no typed
         * setters.
         */
        public static class Activitylist {
		Context context;
		Intent it;

		public Activitylist(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.find.AllFindActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for ShowPostActivity with eleven setters. Their keys mix styles, for example
         * "circle_id" beside "circleTitle". Each setter writes one key, and unset keys stay absent
         * from the Intent.
         */
        public static class ShowPost {
		Context context;
		Intent it;

		public ShowPost(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.show.ShowPostActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		/**
		 * addPicFromPick(true) stores "true". The related camera and local-video setters below
		 * follow the same conversion.
		 */
		public ShowPost addPicFromPick(Object value){
			it.putExtra("addPicFromPick", value.toString());
			return this;
		}
		public ShowPost addPicFromCamera(Object value){
			it.putExtra("addPicFromCamera", value.toString());
			return this;
		}
		public ShowPost addVideoFromCamera(Object value){
			it.putExtra("addVideoFromCamera", value.toString());
			return this;
		}
		public ShowPost circle_id(Object value){
			it.putExtra("circle_id", value.toString());
			return this;
		}
		public ShowPost circleTitle(Object value){
			it.putExtra("circleTitle", value.toString());
			return this;
		}
		public ShowPost jumpTo(Object value){
			it.putExtra("jumpTo", value.toString());
			return this;
		}
		public ShowPost hint(Object value){
			it.putExtra("hint", value.toString());
			return this;
		}
		public ShowPost topicContentStr(Object value){
			it.putExtra("topicContentStr", value.toString());
			return this;
		}
		/**
		 * token(x) stores x.toString() under "token" in this Intent.
		 */
		public ShowPost token(Object value){
			it.putExtra("token", value.toString());
			return this;
		}
		public ShowPost topicTitle(Object value){
			it.putExtra("topicTitle", value.toString());
			return this;
		}
		public ShowPost addVideoFromLocal(Object value){
			it.putExtra("addVideoFromLocal", value.toString());
			return this;
		}
	}	
        /**
         * Builder for UserHomeActivity. For example, userHome(ctx).userId(42).go() launches with
         * "userId"="42".
         */
        public static class UserHome {
		Context context;
		Intent it;

		public UserHome(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.main.user.UserHomeActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public UserHome userId(Object value){
			it.putExtra("userId", value.toString());
			return this;
		}
	}	
        /**
         * Builder for ShowAllTopicsActivity with "circleId", "userId", "isAllTopic" and
         * "isMyTopic" setters.
         */
        public static class ShowAllTopics {
		Context context;
		Intent it;

		public ShowAllTopics(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.show.ShowAllTopicsActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public ShowAllTopics circleId(Object value){
			it.putExtra("circleId", value.toString());
			return this;
		}
		public ShowAllTopics userId(Object value){
			it.putExtra("userId", value.toString());
			return this;
		}
		public ShowAllTopics isAllTopic(Object value){
			it.putExtra("isAllTopic", value.toString());
			return this;
		}
		public ShowAllTopics isMyTopic(Object value){
			it.putExtra("isMyTopic", value.toString());
			return this;
		}
	}	
        /**
         * Builder for ShowInfoActivity, reached through the key "showInfodetail", with a
         * "circle_id" setter.
         */
        public static class ShowInfodetail {
		Context context;
		Intent it;

		public ShowInfodetail(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.show.ShowInfoActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public ShowInfodetail circle_id(Object value){
			it.putExtra("circle_id", value.toString());
			return this;
		}
	}	
        /**
         * Builder for ThreadPostActivity with six setters. Its "sortId" key differs in case from
         * the "sortid" key used by Filter_activity.
         */
        public static class ThreadPost {
		Context context;
		Intent it;

		public ThreadPost(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.forum.ThreadPostActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public ThreadPost name(Object value){
			it.putExtra("name", value.toString());
			return this;
		}
		public ThreadPost circleId(Object value){
			it.putExtra("circleId", value.toString());
			return this;
		}
		public ThreadPost fid(Object value){
			it.putExtra("fid", value.toString());
			return this;
		}
		public ThreadPost sortId(Object value){
			it.putExtra("sortId", value.toString());
			return this;
		}
		/**
		 * showSort(true) stores "true".
		 */
		public ThreadPost showSort(Object value){
			it.putExtra("showSort", value.toString());
			return this;
		}
		public ThreadPost jumpTo(Object value){
			it.putExtra("jumpTo", value.toString());
			return this;
		}
	}	
        /**
         * Builder for ClockinActivity with setters for "circleId" and "taskId".
         */
        public static class PunchCardList {
		Context context;
		Intent it;

		public PunchCardList(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.clockin.ClockinActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public PunchCardList circleId(Object value){
			it.putExtra("circleId", value.toString());
			return this;
		}
		public PunchCardList taskId(Object value){
			it.putExtra("taskId", value.toString());
			return this;
		}
	}	
        /**
         * Builder for SystemRemindActivity with no typed setters.
         */
        public static class SystemRemind {
		Context context;
		Intent it;

		public SystemRemind(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.chat.activity.SystemRemindActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for FriendDynamicActivity with setters for "userId" and "title".
         */
        public static class FriendDynamic {
		Context context;
		Intent it;

		public FriendDynamic(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.main.user.FriendDynamicActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public FriendDynamic userId(Object value){
			it.putExtra("userId", value.toString());
			return this;
		}
		public FriendDynamic title(Object value){
			it.putExtra("title", value.toString());
			return this;
		}
	}	
        /**
         * Builder for SearchPeopleIndexActivity with no typed setters.
         */
        public static class SearchPeopleIndex {
		Context context;
		Intent it;

		public SearchPeopleIndex(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.chat.activity.SearchPeopleIndexActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for FinishListActivity, reached through the key "finisList", with a "circleId"
         * setter.
         */
        public static class FinisList {
		Context context;
		Intent it;

		public FinisList(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.clockin.FinishListActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public FinisList circleId(Object value){
			it.putExtra("circleId", value.toString());
			return this;
		}
	}	
        /**
         * Builder for ChangePasswordActivity, reached through the key "change_pwd", with a
         * "fromWhere" setter.
         */
        public static class Change_pwd {
		Context context;
		Intent it;

		public Change_pwd(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.main.login.ChangePasswordActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public Change_pwd fromWhere(Object value){
			it.putExtra("fromWhere", value.toString());
			return this;
		}
	}	
        /**
         * Builder for UserDetailActivity, reached through the key "useredit". It has no typed
         * setters.
         */
        public static class Useredit {
		Context context;
		Intent it;

		public Useredit(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.main.user.UserDetailActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for SimpleEditActivity with setters for "max", "content", "commonJsonStr",
         * "title", "url" and "contentKey".
         */
        public static class Simple_edit {
		Context context;
		Intent it;

		public Simple_edit(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.main.user.SimpleEditActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		/**
		 * max(20) stores "20", so a numeric limit arrives as text.
		 */
		public Simple_edit max(Object value){
			it.putExtra("max", value.toString());
			return this;
		}
		public Simple_edit content(Object value){
			it.putExtra("content", value.toString());
			return this;
		}
		/**
		 * A JSON document passed as a String is stored unchanged, because String.toString returns
		 * the string itself.
		 */
		public Simple_edit commonJsonStr(Object value){
			it.putExtra("commonJsonStr", value.toString());
			return this;
		}
		public Simple_edit title(Object value){
			it.putExtra("title", value.toString());
			return this;
		}
		public Simple_edit url(Object value){
			it.putExtra("url", value.toString());
			return this;
		}
		public Simple_edit contentKey(Object value){
			it.putExtra("contentKey", value.toString());
			return this;
		}
	}	
        /**
         * Builder for ImageZoomActivity with setters for "file", "topath" and "compress".
         */
        public static class Image_zoom {
		Context context;
		Intent it;

		public Image_zoom(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.common.comp.picpick.ImageZoomActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public Image_zoom file(Object value){
			it.putExtra("file", value.toString());
			return this;
		}
		public Image_zoom topath(Object value){
			it.putExtra("topath", value.toString());
			return this;
		}
		/**
		 * compress(true) stores "true".
		 */
		public Image_zoom compress(Object value){
			it.putExtra("compress", value.toString());
			return this;
		}
	}	
        /**
         * Builder for SystemNotifyActivity with no typed setters.
         */
        public static class SystemNotify {
		Context context;
		Intent it;

		public SystemNotify(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.chat.activity.SystemNotifyActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for ShowTopicContentListActivity, reached through the key "topicContentList",
         * with a "topicId" setter.
         */
        public static class TopicContentList {
		Context context;
		Intent it;

		public TopicContentList(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.show.ShowTopicContentListActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public TopicContentList topicId(Object value){
			it.putExtra("topicId", value.toString());
			return this;
		}
	}	
        /**
         * Builder for GroupMemberActivity with a "group_id" setter.
         */
        public static class GroupMember {
		Context context;
		Intent it;

		public GroupMember(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.chat.activity.group.GroupMemberActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public GroupMember group_id(Object value){
			it.putExtra("group_id", value.toString());
			return this;
		}
	}	
        /**
         * Builder for RecordActivity, reached through the key "recordPost", with a "circleId"
         * setter.
         */
        public static class RecordPost {
		Context context;
		Intent it;

		public RecordPost(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.clockin.RecordActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public RecordPost circleId(Object value){
			it.putExtra("circleId", value.toString());
			return this;
		}
	}	
        /**
         * Builder for CardPackageActivity, reached through the key "cardwallet", with setters for
         * "type" and "from".
         */
        public static class Cardwallet {
		Context context;
		Intent it;

		public Cardwallet(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.main.user.CardPackageActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public Cardwallet type(Object value){
			it.putExtra("type", value.toString());
			return this;
		}
		public Cardwallet from(Object value){
			it.putExtra("from", value.toString());
			return this;
		}
	}	
        /**
         * Builder for ClockInTaskActivity with setters for "typeV" and "circleId".
         */
        public static class ClockInTask {
		Context context;
		Intent it;

		public ClockInTask(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.clockin.ClockInTaskActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public ClockInTask typeV(Object value){
			it.putExtra("typeV", value.toString());
			return this;
		}
		public ClockInTask circleId(Object value){
			it.putExtra("circleId", value.toString());
			return this;
		}
	}	
        /**
         * Builder for PraiseMemberActivity with setters for "circle_id", "url" and "des".
         */
        public static class PraiseMember {
		Context context;
		Intent it;

		public PraiseMember(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.circle.PraiseMemberActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public PraiseMember circle_id(Object value){
			it.putExtra("circle_id", value.toString());
			return this;
		}
		public PraiseMember url(Object value){
			it.putExtra("url", value.toString());
			return this;
		}
		public PraiseMember des(Object value){
			it.putExtra("des", value.toString());
			return this;
		}
	}	
        /**
         * Builder for CommentActivity with setters for "postUrl", "contentKey", "picsKey" and
         * "hint". For example, comment(ctx).hint("say").goForResult(2) needs ctx to be an
         * Activity.
         */
        public static class Comment {
		Context context;
		Intent it;

		public Comment(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.common.activity.CommentActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public Comment postUrl(Object value){
			it.putExtra("postUrl", value.toString());
			return this;
		}
		public Comment contentKey(Object value){
			it.putExtra("contentKey", value.toString());
			return this;
		}
		public Comment picsKey(Object value){
			it.putExtra("picsKey", value.toString());
			return this;
		}
		public Comment hint(Object value){
			it.putExtra("hint", value.toString());
			return this;
		}
	}	
        /**
         * Builder for RollingNoticeActivity with a "catId" setter.
         */
        public static class RollingNotice {
		Context context;
		Intent it;

		public RollingNotice(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.common.activity.RollingNoticeActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public RollingNotice catId(Object value){
			it.putExtra("catId", value.toString());
			return this;
		}
	}	
        /**
         * Builder for FilterActivity with setters for "fid", "sortid", "firstJsonStr" and
         * "secondJsonStr".
         */
        public static class Filter_activity {
		Context context;
		Intent it;

		public Filter_activity(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.circle.forum.FilterActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public Filter_activity fid(Object value){
			it.putExtra("fid", value.toString());
			return this;
		}
		public Filter_activity sortid(Object value){
			it.putExtra("sortid", value.toString());
			return this;
		}
		/**
		 * JSON passed as a String is stored verbatim under "firstJsonStr"; secondJsonStr does the
		 * same under its own key.
		 */
		public Filter_activity firstJsonStr(Object value){
			it.putExtra("firstJsonStr", value.toString());
			return this;
		}
		public Filter_activity secondJsonStr(Object value){
			it.putExtra("secondJsonStr", value.toString());
			return this;
		}
	}	
        /**
         * Builder for TicketlistAcitivity, spelled as the class is, reached through the key
         * "ticketlist".
         */
        public static class Ticketlist {
		Context context;
		Intent it;

		public Ticketlist(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.main.user.TicketlistAcitivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for UserToolActivity in the find package, reached through the key "user_tools".
         */
        public static class User_tools {
		Context context;
		Intent it;

		public User_tools(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.find.UserToolActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for ChatApplyActivity with no typed setters.
         */
        public static class ChatApply {
		Context context;
		Intent it;

		public ChatApply(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.chat.activity.ChatApplyActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
        /**
         * Builder for LetterChatActivity with setters for "uid" and "name". For example,
         * letterChat(ctx).uid(8).name("a").go() stores "8" and "a".
         */
        public static class LetterChat {
		Context context;
		Intent it;

		public LetterChat(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.chat.activity.LetterChatActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}

		public LetterChat uid(Object value){
			it.putExtra("uid", value.toString());
			return this;
		}
		public LetterChat name(Object value){
			it.putExtra("name", value.toString());
			return this;
		}
	}	
        /**
         * Builder for OnSiteLetterActivity with no typed setters, reached through the key
         * "onSiteLetter".
         */
        public static class OnSiteLetter {
		Context context;
		Intent it;

		public OnSiteLetter(Context context) {
			this.context = context;
			it = new Intent(context,net.duohuo.magappx.chat.activity.OnSiteLetterActivity.class);			
		}

		public void go() {
			context.startActivity(it);
		}
		public void data(String k,Object value) {
			it.putExtra(k, value.toString());
		}

		/**
		 * goForResult works only when the factory received an Activity. Called from any other
		 * Context, it fails at the cast before anything is launched.
		 */
		public void goForResult(int key) {
			((Activity) context).startActivityForResult(it, key);
		}
	}	
}
