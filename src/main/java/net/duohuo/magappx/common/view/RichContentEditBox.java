/*
 * Holds EditTexts and picture views as children in reading order. editV follows the focused text,
 * and addPics inserts after it. Picture views carry their RichContent.Pic as the view tag.
 * getRichContent walks the children to rebuild the content, and the upload callback and
 * checkUploadOk read pictures back through it. A picture is drawn at half opacity until its Pic is
 * marked uploaded.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.common.service.file.OssUploader;
import net.duohuo.magappx.common.service.file.UploadCallBack;

/**
 * A text editor with pictures between its paragraphs. addPics puts pictures after the text
 * being edited (a new text part follows them) and uploads them at once (OssUploader).
 */
public class RichContentEditBox extends LinearLayout {

    /**
     * The text part that most recently gained focus. addPics inserts after it, so it must stay a
     * child of this layout.
     */
    EditText editV;

    public RichContentEditBox(Context context) {
        this(context, null);
    }

    public RichContentEditBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The first text part, so the editor is never empty and editV is never null.
        editV = addText(0);
    }

    private EditText addText(int index) {
        final EditText textV = new EditText(getContext());
        textV.setBackgroundColor(Color.TRANSPARENT);
        textV.setGravity(Gravity.TOP | Gravity.LEFT);
        textV.setTextSize(15);
        // Focus is the only thing that moves editV. Tapping any text part makes it the insertion
        // point for the next pictures.
        textV.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editV = textV;
                }
            }
        });
        addView(textV, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return textV;
    }

    /** The text part being edited (the first one at start). */
    public EditText getEditText() {
        return editV;
    }

    /** Puts the pictures (local paths) after the text being edited and uploads them. */
    public void addPics(List<String> paths) {
        // Example: with children [text], index is 1. Two pictures go to 1 and 2, and the new text
        // part goes to 3.
        int index = indexOfChild(editV) + 1;
        List<RichContent.Pic> adds = new ArrayList<>();
        for (String path : paths) {
            RichContent.Pic pic = new RichContent.Pic();
            pic.url = path;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the file's size, not its pixels. When that fails the sizes are not
            // positive, and the ratio falls back to 1. A 1200x800 file gives 1.5.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            SimpleDraweeView picV = new SimpleDraweeView(getContext());
            picV.setAspectRatio(options.outWidth > 0 && options.outHeight > 0 ? options.outWidth / (float) options.outHeight : 1f);
            picV.setImageURI(Uri.fromFile(new File(path)));
            // Half opacity marks a picture not yet confirmed as uploaded.
            picV.setAlpha(0.5f);
            // The tag is how getRichContent tells picture views from other children.
            picV.setTag(pic);
            pic.view = picV;
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = params.bottomMargin = IUtil.dip2px(getContext(), 5);
            addView(picV, index++, params);
            adds.add(pic);
        }
        // Focusing the new text part makes it editV through the focus listener, so typing and
        // later pictures continue after the inserted ones.
        addText(index).requestFocus();
        new OssUploader().upload(adds, new UploadCallBack() {
            @Override
            public void onUploaded() {
                // post runs the opacity change on the view's thread, whatever thread the uploader
                // calls back on.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Walks every picture still in the editor, not only this batch, so earlier
                        // batches are refreshed too.
                        for (RichContent.Pic pic : getRichContent().getPics()) {
                            pic.view.setAlpha(pic.isUpload ? 1f : 0.5f);
                        }
                    }
                });
            }

            @Override
            public void onPicFail(List<RichContent.Pic> fails) {
                // A failed picture keeps isUpload false and so stays at half opacity.
                onUploaded();
            }
        });
    }

    /** The texts and the pictures still shown (failed uploads are removed), in order. */
    public RichContent getRichContent() {
        RichContent content = new RichContent();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                String text = ((EditText) child).getText().toString();
                // Empty text parts are skipped, so two pictures separated only by an empty text
                // come out next to each other.
                if (text.length() > 0) {
                    content.items.add(text);
                }
            } else if (child.getTag() instanceof RichContent.Pic) {
                content.items.add(child.getTag());
            }
        }
        return content;
    }

    /** True when no picture is still uploading. */
    public boolean checkUploadOk() {
        // Only pictures still attached as children count. With no pictures the result is true.
        for (RichContent.Pic pic : getRichContent().getPics()) {
            if (!pic.isUpload) {
                return false;
            }
        }
        return true;
    }
}
