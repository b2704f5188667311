package net.duohuo.magappx.common.view;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The content of a RichContentEditBox: its texts and pictures in order.
 */
public class RichContent {

    /** Text parts (String) and pictures (Pic), top to bottom. */
    public List<Object> items = new ArrayList<>();

    public List<Pic> getPics() {
        List<Pic> pics = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof Pic) {
                pics.add((Pic) item);
            }
        }
        return pics;
    }

    /** The attachment ids of the uploaded pictures, comma separated. */
    public String getAids() {
        List<String> aids = new ArrayList<>();
        for (Pic pic : getPics()) {
            if (pic.isUpload) {
                aids.add(pic.aid);
            }
        }
        return TextUtils.join(",", aids);
    }

    /**
     * A picture to upload: url is the local file, view the view that shows it (removed from its
     * parent if the upload fails). The uploader fills in key, width, height, size, aid, isUpload.
     */
    public static class Pic {
        public boolean isUpload;
        public String key;
        public String url;
        public int width;
        public int height;
        public int size;
        public String aid;
        public View view;
    }
}
