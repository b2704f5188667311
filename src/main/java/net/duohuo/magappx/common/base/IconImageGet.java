package net.duohuo.magappx.common.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;

/**
 * Image getter for the small icons in HTML content: an image whose file name (without path and
 * extension) names one of the app's drawables shows that drawable at text size; any other
 * image takes no room.
 */
public class IconImageGet implements Html.ImageGetter {

    static IconImageGet instance;

    public static IconImageGet instance() {
        if (instance == null) {
            instance = new IconImageGet();
        }
        return instance;
    }

    @Override
    public Drawable getDrawable(String source) {
        Context context = Ioc.getApplicationContext();
        String name = source == null ? "" : source.substring(source.lastIndexOf('/') + 1);
        if (name.indexOf('.') > 0) {
            name = name.substring(0, name.indexOf('.'));
        }
        int id = name.isEmpty() ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            Drawable empty = new ColorDrawable(Color.TRANSPARENT);
            empty.setBounds(0, 0, 0, 0);
            return empty;
        }
        Drawable drawable = context.getResources().getDrawable(id);
        int size = IUtil.dip2px(context, 18);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
