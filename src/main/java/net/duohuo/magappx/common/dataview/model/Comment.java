/*
 * Holds one comment as fastjson maps it from JSON, with the JSONField annotations tying snake_case
 * keys to fields, and turns its text into display spans. getContentForListSpannable builds a
 * "name回复replyName:content" line with tappable names, while getContentSpannable renders the
 * content as HTML. Both fill and return the same contentSpannable cache, so whichever runs first
 * decides what later calls of either return, until setContentSpannable replaces it. Reply text has
 * its own cache.
 */
package net.duohuo.magappx.common.dataview.model;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.common.base.IconImageGet;
import net.duohuo.magappx.common.util.TextFaceUtil;

public class Comment {

	/**
	 * Author id; tapping the author name in the list line opens this user's home page.
	 */
	@JSONField(name="user_id")
	private int userId;
	private String name;
	private String content;
	@JSONField(name = "pic_count")
	private int picCount;
	@JSONField(name="is_reply")
	private boolean isReply;
	
	@JSONField(name="reply_name")
	private String replyName;
	
	/**
	 * Id of the user replied to; tapping the reply name in the list line opens this user's home
	 * page.
	 */
	@JSONField(name="reply_id")
	private int replyId;
	/**
	 * Content span cache; null means not yet built. getContentForListSpannable and
	 * getContentSpannable share it.
	 */
	private SpannableString contentSpannable;
	private SpannableString replyContentSpannable;

	public User user;
	
	@JSONField(name="content_id")
	public String contentId;
	
	@JSONField(name="applaud_count")
	public int applaudCount;
	
	@JSONField(name="is_applaud")
	public boolean isApplaud;
	
	@JSONField(name="is_hot")
	public boolean hot;
	
	@JSONField(name="pubdate_str")
	public String createTimeStr;
	
	@JSONField(name="pic_arr")
	public List<Pic> pics;
	
	@JSONField(name="reply_info")
	public String replyInfo;

	@JSONField(name="reply_content")
	public String replyContent;
	
	@JSONField(name="id")
	private int id;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A null content is replaced by an empty string and stored, so the span builders concatenate
	 * "" rather than "null".
	 */
	public String getContent() {
		if(content == null) {
			content = "";
		}
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getPicCount() {
		return picCount;
	}

	public void setPicCount(int picCount) {
		this.picCount = picCount;
	}

	/**
	 * Returns the same flag as isReply().
	 */
	public boolean is_reply() {
		return isReply;
	}

	public void setReply(boolean reply) {
		isReply = reply;
	}

	public String getReplyName() {
		return replyName;
	}

	public void setReplyName(String replyName) {
		this.replyName = replyName;
	}

	public int getReplyId() {
		return replyId;
	}

	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}
	
	/**
	 * Builds the list line once and caches it. With name "Tom", replyName "Ann" and content "hi",
	 * the text is "Tom回复Ann:hi". The author span covers 0 to 3. The reply span starts after the
	 * two-character 回复, at 3 + 2 = 5, and ends at 5 + 3 = 8. Offsets are computed on the plain
	 * prefix. The name must be set, since its length bounds the first span.
	 */
	public SpannableString getContentForListSpannable(Context context) {
		if(contentSpannable == null) {
			String pre = getName();
			if(!TextUtils.isEmpty(getReplyName())) {
				pre += "回复"+getReplyName();
			}
			pre += ":";
			CharSequence spanned = TextFaceUtil.parseFaceLink(pre + getContent());
			contentSpannable = new SpannableString(spanned);
			contentSpannable.setSpan(new ClickableSpan() {
				
				@Override
				public void updateDrawState(TextPaint ds) {
					int colorLink = Color.parseColor("#586b94");// 获取颜色资源
					ds.setColor(colorLink);// 设置颜色
					ds.setUnderlineText(false);// 去掉下划线

				}

				@Override
				public void onClick(View widget) {
					// The context captured here is the one from the call that built the cache;
					// later calls return these same spans with that context.
					UrlSchemeProxy.userHome(context).userId(userId).go();
				}
			}, 0, getName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			
			// The reply span is added only when a reply name exists, which matches the 回复 part
			// appended above.
			if(!TextUtils.isEmpty(getReplyName())) {
				contentSpannable.setSpan(new ClickableSpan() {
					
					@Override
					public void updateDrawState(TextPaint ds) {
						int colorLink = Color.parseColor("#586b94");// 获取颜色资源
						ds.setColor(colorLink);// 设置颜色
						ds.setUnderlineText(false);// 去掉下划线

					}

					@Override
					public void onClick(View widget) {
						UrlSchemeProxy.userHome(context).userId(replyId).go();
					}
				}, getName().length() + 2, getName().length() + 2 + getReplyName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			
			
		}
		return contentSpannable;
	}
	

	
	/**
	 * Renders the content as HTML through StrUtil.htmlToSpan with the shared image getter, but
	 * only when the cache is empty. If the list line was built first, that line is returned
	 * instead.
	 */
	public SpannableString getContentSpannable() {
		if(contentSpannable == null) {
			Spanned spanned = StrUtil.htmlToSpan(getContent(), IconImageGet.instance(), null);
			contentSpannable = new SpannableString(spanned);
			
		}
		return contentSpannable;
	}

	public boolean isReply() {
		return isReply;
	}

	public User getUser() {
		return user;
	}

	public void setUser(final User user) {
		this.user = user;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public int getApplaudCount() {
		return applaudCount;
	}

	public void setApplaudCount(int applaudCount) {
		this.applaudCount = applaudCount;
	}

	public boolean isApplaud() {
		return isApplaud;
	}

	public void setApplaud(boolean applaud) {
		isApplaud = applaud;
	}

	public String getCreateTimeStr() {
		return createTimeStr;
	}

	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}

	public boolean isHot() {
		return hot;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public List<Pic> getPics() {
		return pics;
	}

	public void setPics(List<Pic> pics) {
		this.pics = pics;
	}

	public String getReplyInfo() {
		return replyInfo;
	}

	public void setReplyInfo(String replyInfo) {
		this.replyInfo = replyInfo;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Follows the same lazy pattern over replyContent, with a separate cache so it never
	 * overwrites the content span.
	 */
	public SpannableString getReplyContentSpannable() {
		if(replyContentSpannable == null) {
			Spanned spanned = StrUtil.htmlToSpan(getReplyContent(), IconImageGet.instance(), null);
			replyContentSpannable = new SpannableString(spanned);

		}
		return replyContentSpannable;
	}

	/**
	 * Replaces the cached content span; passing null makes the next getter rebuild it.
	 */
	public void setContentSpannable(SpannableString contentSpannable) {
		this.contentSpannable = contentSpannable;
	}
}
