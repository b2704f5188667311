/*
 * Shows the logged-in user's profile and lets the user edit it. onCreate calls loadUserInfo, which
 * parses the server reply into userInfo and repaints it with bindView. Birth date and sex edits
 * change userInfo locally and then send one key and value through toNet, which repaints on
 * success. The signature goes to a separate edit screen, and its OK result triggers a reload. The
 * avatar flows from camera or album through image_zoom into uploadPic, with pictemp carrying the
 * image path between those steps.
 */
package net.duohuo.magappx.main.user;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.ImageUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SchemeName("useredit")
public class UserDetailActivity extends MagBaseActivity {
    
    @BindView(R.id.sex_line) @ClickAlpha  View sexLineV;
    @BindView(R.id.avatar_layout) @ClickAlpha View avatarLayoutV;
    @BindView(R.id.signature_layout) @ClickAlpha View signatureLayoutV;
    @BindView(R.id.head) @ClickAlpha FrescoImageView headV;
    @BindView(R.id.birth_date) @ClickAlpha  TextView birthDateV;
    @BindView(R.id.name) TextView nameV;
    @BindView(R.id.signature) TextView signatureV;
    @BindView(R.id.sex) TextView sexV;
    
    /**
     * Supplies the user_id sent with every update and upload request, and stores the new head URL
     * after an avatar upload.
     */
    UserPreference preference;
    /**
     * Stays null until the first successful load and is replaced on each reload. The click
     * handlers check it before they touch it.
     */
    private UserInfo userInfo;
    private UserPreference userPreference;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        // Assigned before loadUserInfo, because every request method reads user_id from it.
        preference = Ioc.get(UserPreference.class);
        setTitle("个人资料");
        loadUserInfo();
    }
    
    private void bindView() {
        if (userInfo != null) {
            headV.asCircle();
            headV.loadView(userInfo.getHead(), R.drawable.default_avatar);

            nameV.setText(userInfo.getName());

            // TextUtils.isEmpty is true for both null and "", so either one shows the placeholder
            // label. The sign is also normalised to "", so the signature editor later receives an
            // empty string instead of null.
            String singature = userInfo.getSign();
            if (TextUtils.isEmpty(singature)) {
                singature = "暂无签名";
                userInfo.setSign("");
            }
            signatureV.setText(singature);
            
            // "0" gets its own label and "1" shows male. Any other value, including null, falls
            // through to female.
            if("0".equals(userInfo.getSex())) {
                sexV.setText("保密");
            } else {
                sexV.setText("1".equals(userInfo.getSex()) ? "男" : "女");
            }
            birthDateV.setText(userInfo.getBirth());
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    	
    }

    /**
     * 加載個人資料數據
     */
    private void loadUserInfo() {
        // On success, the data object is re-serialised, parsed into a new UserInfo and painted. On
        // failure, only a toast appears and the previous userInfo is kept. Called from onCreate,
        // from the fallback branch of onActivityResult and after an avatar upload.
        Net net = Net.url("http://app.sample.example/mag/user/v1/user/myInfo");
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result res) {
                if (res.success()) {
                    userInfo = JSON.parseObject(res.getData().toJSONString(), UserInfo.class);
                    bindView();
                } else {
                    showToast("error");
                }
            }
        });
    }

    /**
     * 出生年月日
     */
    @OnClick(R.id.birth_layout)
    public void birthDateClick() {
        if (userInfo != null) {
            // An empty birth falls back to 1980-01-01. The value must split into three numeric
            // parts, or parseInt or the index access throws. For example, "1992-07-15" gives year
            // 1992, month 6 (DatePicker months start at 0) and day 15, and these become the
            // dialog's starting date.
            String birth = TextUtils.isEmpty(userInfo.getBirth()) ? "1980-01-01" : userInfo.getBirth();
            String[] strData = birth.split("-");
            userInfo.year =  Integer.parseInt(strData[0]);
            userInfo.month =  Integer.parseInt(strData[1]) - 1;
            userInfo.day =  Integer.parseInt(strData[2]);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
                            // The string is not zero-padded, so picking month index 6 and day 5 of
                            // 1992 gives "1992-7-5". The "yyyy-MM-dd" pattern still parses it, and
                            // this unpadded form is what gets stored and sent.
                            String birth = year + "-" +(monthOfYear + 1) + "-" + dayOfMonth;
                            SimpleDateFormat dateformate = new SimpleDateFormat ("yyyy-MM-dd");
                            try {
                                Date date = dateformate.parse(birth);
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(date);
                                // The picked date is set to midnight, so today is accepted and
                                // only tomorrow or later is rejected, with nothing sent.
                                if(Calendar.getInstance().before(cal)){
                                    showToast("选择时间不能大于当前时间");
                                }else {
                                    // userInfo changes before the request, so the new value stays
                                    // in memory even if the server refuses it. The screen repaints
                                    // only when the request succeeds.
                                    userInfo.setBirth(birth);
                                    toNet("birth", birth);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }, userInfo.year, userInfo.month, userInfo.day) ;
            datePickerDialog.show() ;
        }
    }
    
    /**
     * 性别
     */
    @OnClick(R.id.sex_line)
    public void sexLineClick(View v) {
        ActionSheet sheet =  new ActionSheet(this);
        sheet.setItems("男", "女");
        sheet.show(this);
        sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer tag) {
                // Item index 0 maps to "1" and index 1 maps to "2". No option here produces "0".
                boolean isMale = tag == 0 ?  true : false;
                if (userInfo != null) {
                    userInfo.setSex(isMale ? "1" : "2");
                    toNet("sex", isMale ? "1" : "2");
                }
            }
        });
    }
    
    /**
     * An empty value sends nothing. Otherwise the key and user_id go out as GET parameters. On
     * success, bindView repaints from the userInfo the caller already changed, without reloading
     * from the server.
     */
    private void toNet(final String key, final String value) {
        if(!TextUtils.isEmpty(value)){
            Net net = Net.url("http://app.sample.example/mag/user/v1/user/updateUser");
            net.param(key, "" + value);
            net.param("user_id", preference.getUserId());
            net.get(new Task<Result>() {
                @Override
                public void onResult(Result res) {
                    if (res.success()) {
                        showToast("修改成功!");
                        bindView();
                    } else {
                        showToast("error,请重试!");
                    }
                }
            });
        }
    }

    /**
     * 头像
     */
    @OnClick(R.id.avatar_layout)
    public void avatarLayoutClick(View v) {
        isuploadpic = true;
        final ActionSheet sheet = new ActionSheet(this);
        sheet.setItems("拍照", "手机相册中选择");
        sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer tag) {
                // Index 0 opens the camera and any other index opens the album, each with its own
                // request code so onActivityResult can tell the flows apart.
                boolean fromCamera = tag == 0 ?  true : false;
                if (fromCamera) {
                     getPicfromCamera(code_head_came);
                } else {
                     getPicFromPhoto(code_head_pick);
                }
            }
        });
        sheet.show(getActivity());
    }
    
    /**
     * 编辑签名
     */
    @OnClick(R.id.signature_layout)
    public void signatureLayoutClick(View v) {
        // user_id is passed as common JSON so the edit screen can send it with the "sign" field.
        // That screen's OK result reaches the fallback branch of onActivityResult, which reloads
        // the profile.
        if (userInfo != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_id", preference.getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UrlSchemeProxy.simple_edit(this).url("http://app.sample.example/mag/user/v1/user/updateUser").contentKey("sign")
                .title("修改签名").commonJsonStr(jsonObject.toString())
                .content(userInfo.getSign()).goForResult(IntentUtils.code_start_simple_edit);
        }
    }

    
    /**
     * Path of the reserved cache file. Both picker methods set it, image_zoom writes the zoomed
     * image to it and the image_zoom result branch reads it back.
     */
    String pictemp = "";
    private boolean isuploadpic;
    /**
     * These three request codes must differ from each other and from
     * IntentUtils.code_start_simple_edit, because onActivityResult branches on them.
     */
    private final static int code_head_came = 4096 + 1;
    private final static int code_head_pick = 4096 + 2;
    private final static int code_image_zoom = 4096 + 5;
    public void getPicfromCamera(int code) {
        // A millisecond timestamp gives each call a fresh file name. EXTRA_OUTPUT makes the camera
        // write the full image straight to that file.
        File pic = new File(FileUtil.getCacheDir(), System.currentTimeMillis() + ".jpg");
        pictemp = pic.getAbsolutePath();
        Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pic));
        startActivityForResult(getImageByCamera, code);
    }

    public void getPicFromPhoto(int code) {
        // The album is not given this file. The path only reserves where image_zoom will write the
        // cropped copy.
        File pic = new File(FileUtil.getCacheDir(), System.currentTimeMillis() + ".jpg");
        pictemp = pic.getAbsolutePath();
        Intent it = new Intent(getActivity(), PicPickAlbumActivity.class);
        it.putExtra("single", true);
        startActivityForResult(it, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored on every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == code_head_came) {
                UrlSchemeProxy.image_zoom(this).file(pictemp).topath(pictemp).compress("30").goForResult(code_image_zoom);
            } else if (requestCode == code_head_pick) {
                // The album returns a JSON array string under "result", and only its first entry
                // is zoomed. Any parse error silently drops the selection.
                String result = data.getStringExtra("result");
                try {
                    JSONArray array = new JSONArray(result);
                    UrlSchemeProxy.image_zoom(this).file(array.getString(0)).topath(pictemp).compress("30").goForResult(code_image_zoom);
                } catch (Exception e) {
                }
            } else if (requestCode == code_image_zoom) {
                // Loads the zoomed file at pictemp through PhotoUtil.onPhotoZoom with 200, 200 and
                // 30. The returned file is shown at once as a local preview and then uploaded.
                File file = PhotoUtil.onPhotoZoom(pictemp, 200, 200, 30);
                Bitmap bitmap = PhotoUtil.getLocalImage(file, 400, 400);
                ImageUtil.toRoundCorner(bitmap, bitmap.getWidth() / 2);
                headV.loadLocalImage(file.getAbsolutePath(), R.drawable.default_avatar);
                uploadPic(1,file);
            } else {
                loadUserInfo();
                 setResult(RESULT_OK);
            }
        }
    }
    
    private void uploadPic(final int code,File file) {

        // Uploads the image file with user_id, without a progress display.
        Net net = Net.url("http://app.sample.example/mag/user/v1/user/changUserHead");
        net.param("image", file);
        net.param("user_id", preference.getUserId());
        net.showProgress(false);
        net.upload(new Task<Result>() {
            @Override
            public void onResult(Result res) {
                if (res.success()) {
                    showToast("图片上传成功!");
                    // Stores the returned URL only when it is non-empty. The "changeUserHead"
                    // event and the reload still run either way.
                    String headUrl = (String) res.get("data");
                    if (!TextUtils.isEmpty(headUrl)) {
                        preference.setHead(headUrl);
                        preference.commit();
                    }
                    
                    Ioc.get(EventBus.class).fireEvent("changeUserHead");
                    loadUserInfo();
                } else {
                    // On failure the server's message is shown and nothing is stored.
                    showToast(res.msg());
                }
            }
        });
    }
}
