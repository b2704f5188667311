/*
 * Draws the profile header of a user's home page and, on the viewer's own page, lets them replace
 * the avatar or the background picture. A tap opens a two-item sheet, and the choice starts either
 * the camera or a single-pick album through the host activity. The host must pass the results back
 * to onHeadActivityResult or onHeadBgActivityResult according to the request code. Avatar results
 * first go through the image_zoom crop and come back as code_image_zoom; background results are
 * shown at once. In both flows upload sends the file and, on success, stores the returned URL in
 * the bound UserInfo.
 */
package net.duohuo.magappx.main.user.dataview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.io.File;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.util.FrescoResizeUtil;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.model.UserInfo;

/**
 * Header of a user's home page: background, avatar, name, level, signature and counts. On one's
 * own page a tap on the avatar or the background picks a new picture (camera or album); the host
 * activity hands the results back through onHeadActivityResult / onHeadBgActivityResult.
 */
public class UserHomeHeadDataView extends DataView<UserInfo> {

    /**
     * Request codes of the avatar flow, which the host passes back to onHeadActivityResult; the
     * background flow uses IntentUtils.code_bg_came and code_bg_pick instead.
     */
    private final static int code_head_came = 4096 + 1;
    private final static int code_head_pick = 4096 + 2;
    private final static int code_image_zoom = 4096 + 5;

    /**
     * Host activity that starts the picker activities and receives their results.
     */
    Activity activity;
    FrescoImageView headBgV;
    FrescoImageView headV;
    TextView nameV;
    FrescoImageView levelV;
    TextView levelNameV;
    TextView signV;
    TextView followCountV;
    TextView fansCountV;

    /** The file a camera shot or a zoomed picture is written to. */
    String pictemp = "";

    public UserHomeHeadDataView(Activity activity) {
        super(activity);
        this.activity = activity;
        setView(LayoutInflater.from(activity).inflate(R.layout.user_home_head_data_view, null));
        View root = getRootView();
        headBgV = (FrescoImageView) root.findViewById(R.id.head_bg);
        headV = (FrescoImageView) root.findViewById(R.id.head);
        nameV = (TextView) root.findViewById(R.id.name);
        levelV = (FrescoImageView) root.findViewById(R.id.level);
        levelNameV = (TextView) root.findViewById(R.id.level_name);
        signV = (TextView) root.findViewById(R.id.sign);
        followCountV = (TextView) root.findViewById(R.id.follow_count);
        fansCountV = (TextView) root.findViewById(R.id.fans_count);
        headV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the page owner can change the avatar; a tap on another user's page, or
                // before any data is bound, does nothing.
                if (getData() != null && getData().isSelf()) {
                    pickPic(code_head_came, code_head_pick);
                }
            }
        });
        headBgV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same owner check for the background, but with the background request codes.
                if (getData() != null && getData().isSelf()) {
                    pickPic(IntentUtils.code_bg_came, IntentUtils.code_bg_pick);
                }
            }
        });
    }

    @Override
    public void bindView(UserInfo info) {
        headBgV.loadView(info.getHeadpic(), R.color.link);
        headV.loadView(info.getHead(), R.drawable.default_avatar, true);
        nameV.setText(info.getName());
        // With no icon source, the level icon view is left untouched.
        if (!TextUtils.isEmpty(info.getGroupIconSrc())) {
            FrescoResizeUtil.loadPic(levelV, info.getGroupIconSrc());
        }
        levelNameV.setText(info.getGroupName());
        // An empty or null signature shows a fixed placeholder text instead.
        signV.setText(TextUtils.isEmpty(info.getSign()) ? "暂无签名" : info.getSign());
        // The counts are ints, so a user with no follows or fans shows 0 after the label.
        followCountV.setText("关注 " + info.getFollowCount());
        fansCountV.setText("粉丝 " + info.getFansCount());
    }

    private void pickPic(final int cameraCode, final int pickCode) {
        ActionSheet sheet = new ActionSheet(activity);
        sheet.setItems("拍照", "手机相册中选择");
        sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer tag) {
                // A new file named after the current time in milliseconds is created in the cache
                // directory for either choice. The camera writes straight into it, and in the
                // avatar flow it later receives the cropped album picture. Each new choice
                // overwrites pictemp, so only the latest file is remembered.
                File pic = new File(FileUtil.getCacheDir(), System.currentTimeMillis() + ".jpg");
                pictemp = pic.getAbsolutePath();
                // Tag 0 is the first sheet item, the camera; any other tag opens the album.
                if (tag == 0) {
                    Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pic));
                    activity.startActivityForResult(it, cameraCode);
                } else {
                    Intent it = new Intent(activity, PicPickAlbumActivity.class);
                    // "single" limits the album to one picture, which matches pickedPath reading
                    // only index 0.
                    it.putExtra("single", true);
                    activity.startActivityForResult(it, pickCode);
                }
            }
        });
        sheet.show(activity);
    }

    /**
     * A background was shot (code_bg_came) or picked (code_bg_pick): show it and upload it.
     */
    public void onHeadBgActivityResult(int requestCode, Intent data) {
        // A camera shot is already in pictemp; an album pick comes back as a path inside the
        // result intent.
        String path = requestCode == IntentUtils.code_bg_came ? pictemp : pickedPath(data);
        headBgV.loadLocalImage(path, R.color.link);
        // false marks a background upload, so on success only headpic of the bound data is
        // updated.
        upload(API.User.changeUserBackPic, new File(path), false);
    }

    /**
     * A new avatar was shot or picked: crop it through image_zoom, then show and upload it.
     */
    public void onHeadActivityResult(int requestCode, Intent data) {
        if (requestCode == code_head_came) {
            // The camera shot is cropped in place: source and output are both pictemp.
            UrlSchemeProxy.image_zoom(activity).file(pictemp).topath(pictemp).compress("30").goForResult(code_image_zoom);
        } else if (requestCode == code_head_pick) {
            // The album picture is the crop source, and the cropped result is written to pictemp.
            UrlSchemeProxy.image_zoom(activity).file(pickedPath(data)).topath(pictemp).compress("30").goForResult(code_image_zoom);
        } else if (requestCode == code_image_zoom) {
            // Both avatar flows end here, with the cropped picture in pictemp; it is shown locally
            // before the upload finishes.
            headV.loadLocalImage(pictemp, R.drawable.default_avatar);
            upload(API.User.changUserHead, new File(pictemp), true);
        }
    }

    /** The album returns a JSON array of paths in "result". */
    private String pickedPath(Intent data) {
        // For a "result" of ["/a.jpg"] this returns "/a.jpg"; any further entries are ignored.
        return JSON.parseArray(data.getStringExtra("result")).getString(0);
    }

    private void upload(String url, File file, final boolean isHead) {
        final UserPreference preference = Ioc.get(UserPreference.class);
        Net net = Net.url(url);
        net.param("image", file);
        // user_id comes from the stored login, not from the viewed UserInfo; uploads only start on
        // the viewer's own page.
        net.param("user_id", preference.getUserId());
        // The progress display is turned off, so the only feedback is the toast when the upload
        // ends.
        net.showProgress(false);
        net.upload(new Task<Result>() {
            @Override
            public void onResult(Result res) {
                if (!res.success()) {
                    Ioc.get(IDialog.class).showToastShort(activity, res.msg());
                    return;
                }
                Ioc.get(IDialog.class).showToastShort(activity, "图片上传成功!");
                // The server returns the new picture URL in data.
                String picUrl = (String) res.get("data");
                if (isHead) {
                    getData().setHead(picUrl);
                    // The avatar URL is also saved in the preference and announced with
                    // changeUserHead, so other screens that show the avatar can refresh. A
                    // background change only updates this header's data.
                    preference.setHead(picUrl);
                    preference.commit();
                    Ioc.get(EventBus.class).fireEvent("changeUserHead");
                } else {
                    getData().setHeadpic(picUrl);
                }
            }
        });
    }
}
