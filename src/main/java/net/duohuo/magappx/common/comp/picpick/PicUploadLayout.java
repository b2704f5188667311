/*
 * Shows a post's pictures as 72 dp tiles inside a flow layout, ending with a "+" tile that adds
 * more. "+" opens the album, or an action sheet offering camera or album when setTypeCamera was
 * called. The host activity must pass its onActivityResult here; addPics then creates
 * half-transparent tiles, uploads only the new pictures and sets each tile's alpha from its
 * isUpload flag. Pictures whose upload failed leave pics. checkUploadOk and getValues read the
 * uploaded state when the post is sent.
 */
package net.duohuo.magappx.common.comp.picpick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.common.service.file.OssUploader;
import net.duohuo.magappx.common.service.file.UploadCallBack;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.FlowLayout;
import net.duohuo.magappx.common.view.RichContent;

/**
 * The pictures of a post: picked pictures are shown as tiles and uploaded at once (OssUploader);
 * the "+" tile picks more (at most 9). The album is PicPickAlbumActivity, which gives back the
 * extra "result", a JSON array of file paths. The host activity passes its onActivityResult on.
 */
public class PicUploadLayout extends FlowLayout {

    /**
     * Request codes that onActivityResult matches, so the host must not use 7101 or 7102 for its
     * own requests.
     */
    static final int code_pick = 7101;
    static final int code_camera = 7102;
    static final int MAX = 9;

    /**
     * Pictures in display order; each tile sits before the "+" tile at the same index.
     */
    List<RichContent.Pic> pics = new ArrayList<>();
    boolean typeCamera;
    /**
     * Set when the camera starts and read when its result arrives.
     */
    String cameraPath;
    TextView addV;
    int size;

    public PicUploadLayout(Context context) {
        this(context, null);
    }

    public PicUploadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        size = IUtil.dip2px(context, 72);
        addV = new TextView(context);
        addV.setText("+");
        addV.setTextSize(30);
        addV.setTextColor(Color.parseColor("#999999"));
        addV.setGravity(Gravity.CENTER);
        addV.setBackgroundColor(Color.parseColor("#F2F2F2"));
        addV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdd();
            }
        });
        // "+" is added first and stays the last child, because addPics always inserts before it.
        addView(addV, new LayoutParams(size, size));
    }

    /** The "+" tile offers the camera beside the album. */
    public void setTypeCamera() {
        typeCamera = true;
    }

    private void onAdd() {
        if (!typeCamera) {
            pickFromAlbum();
            return;
        }
        ActionSheet sheet = new ActionSheet(getContext());
        sheet.setItems("拍照", "手机相册中选择");
        sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer index) {
                if (index == 0) {
                    pickFromCamera();
                } else {
                    pickFromAlbum();
                }
            }
        });
        // The view's context must be an Activity, both to show the sheet and to start activities
        // for a result.
        sheet.show((Activity) getContext());
    }

    public void pickFromAlbum() {
        Intent it = new Intent(getContext(), PicPickAlbumActivity.class);
        ((Activity) getContext()).startActivityForResult(it, code_pick);
    }

    public void pickFromCamera() {
        // A file named after the current time in milliseconds, in the cache dir, receives the
        // camera's output.
        File pic = new File(FileUtil.getCacheDir(), System.currentTimeMillis() + ".jpg");
        cameraPath = pic.getAbsolutePath();
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pic));
        ((Activity) getContext()).startActivityForResult(it, code_camera);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or photo changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == code_camera) {
            addPics(Collections.singletonList(cameraPath));
        } else if (requestCode == code_pick && data != null) {
            // Reads the JSON array of paths that PicPickAlbumActivity returns as "result".
            addPics(JSON.parseArray(data.getStringExtra("result"), String.class));
        }
    }

    /** Shows the pictures (local paths) and uploads them. */
    private void addPics(List<String> paths) {
        List<RichContent.Pic> adds = new ArrayList<>();
        for (String path : paths) {
            // The cap counts pictures already shown: with 7 shown and 5 picked, only the first 2
            // are added and the rest are dropped.
            if (pics.size() >= MAX) {
                break;
            }
            RichContent.Pic pic = new RichContent.Pic();
            pic.url = path;
            SimpleDraweeView picV = new SimpleDraweeView(getContext());
            picV.setImageURI(Uri.fromFile(new File(path)));
            // Half alpha marks a picture whose upload has not finished.
            picV.setAlpha(0.5f);
            pic.view = picV;
            // Inserting at getChildCount() - 1 keeps the "+" tile last.
            addView(picV, getChildCount() - 1, new LayoutParams(size, size));
            pics.add(pic);
            adds.add(pic);
        }
        // "+" hides once 9 pictures are shown.
        addV.setVisibility(pics.size() < MAX ? VISIBLE : GONE);
        if (adds.isEmpty()) {
            return;
        }
        // Only this batch is uploaded; pictures added earlier are not sent again.
        new OssUploader().upload(adds, new UploadCallBack() {
            @Override
            public void onUploaded() {
                // The uploader's callback thread is not assumed, so views change only inside post,
                // which runs on the UI thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        for (RichContent.Pic pic : pics) {
                            // Every picture is redrawn, not only this batch, so tiles from earlier
                            // batches also get their current state.
                            pic.view.setAlpha(pic.isUpload ? 1f : 0.5f);
                        }
                    }
                });
            }

            @Override
            public void onPicFail(final List<RichContent.Pic> fails) {
                // The failures are copied now because they are used later, inside the posted
                // Runnable.
                final List<RichContent.Pic> failed = new ArrayList<>(fails);
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Failed pictures leave the list, so checkUploadOk and getValues no longer
                        // see them, and the count falls below 9 again.
                        pics.removeAll(failed);
                        addV.setVisibility(VISIBLE);
                        // Calls this callback's onUploaded, which sets the alpha of the pictures
                        // that remain.
                        onUploaded();
                    }
                });
            }
        });
    }

    public List<RichContent.Pic> getPics() {
        return pics;
    }

    /** True when no picture is still uploading. */
    public boolean checkUploadOk() {
        for (RichContent.Pic pic : pics) {
            if (!pic.isUpload) {
                return false;
            }
        }
        return true;
    }

    /** The attachment ids of the pictures, comma separated ("" for none). */
    public String getValues() {
        List<String> aids = new ArrayList<>();
        for (RichContent.Pic pic : pics) {
            if (pic.isUpload) {
                aids.add(pic.aid);
            }
        }
        return TextUtils.join(",", aids);
    }
}
