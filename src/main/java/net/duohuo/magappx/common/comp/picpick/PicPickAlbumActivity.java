/*
 * Lists every picture, or every video, in the device's media store as a three-column grid, newest
 * first. Taps toggle a path in picked, and half-transparent tiles mark the picks. In single mode
 * the first tap ends the screen. Otherwise 完成 does, and back returns picked, in tap order, as the
 * JSON array extra "result" with RESULT_OK.
 */
package net.duohuo.magappx.common.comp.picpick;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures (or videos with loaderVideo "true") from the device's media store. Extra
 * "single" returns the first tap at once; otherwise taps toggle and 完成 returns. The paths go
 * back as extra "result", a JSON array.
 */
public class PicPickAlbumActivity extends MagBaseActivity {
    /**
     * File paths of every media row, in the order returned by the query.
     */
    final List<String> paths = new ArrayList<String>();
    /**
     * Selected paths in tap order; this order is the order of the returned array.
     */
    final List<String> picked = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        setContentView(grid);
        // Video mode needs the string extra "true", while single mode is a boolean extra; absent
        // extras give picture mode and multiple picks.
        boolean video = "true".equals(getIntent().getStringExtra("loaderVideo"));
        final boolean single = getIntent().getBooleanExtra("single", false);
        setTitle(video ? "选择视频" : "相册");
        // Only the DATA column (the file path) is read, sorted by DATE_ADDED descending. A null
        // cursor leaves the grid empty.
        Cursor cursor = getContentResolver().query(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        // Single mode has no 完成 button; leaving only through the back button returns no result.
        if (!single) {
            getNavigator().setActionText("完成", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
        // Square tiles a third of the screen wide, for example 360 px on a 1080 px display.
        final int size = IUtil.getDisplayWidth() / 3;
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled tiles are reused, so size, image and alpha are all set again for each
                // position.
                FrescoImageView v = convertView == null ? new FrescoImageView(getActivity()) : (FrescoImageView) convertView;
                v.setLayoutParams(new AbsListView.LayoutParams(size, size));
                v.loadLocalImage(paths.get(position), R.color.image_def);
                // The alpha is the only mark of a pick; contains scans the whole picked list for
                // every tile drawn.
                v.setAlpha(picked.contains(paths.get(position)) ? 0.5f : 1f);
                return v;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                // remove returns true when the path was already picked, which makes the tap an
                // unpick; otherwise the path is appended.
                if (!picked.remove(path)) {
                    picked.add(path);
                }
                // In single mode picked was empty before this tap, so the result holds exactly the
                // tapped path.
                if (single) {
                    back();
                } else {
                    // Redraws the tiles so that the changed alpha shows.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * This screen does not cap the number of picks. An empty pick still returns RESULT_OK with the
     * array "[]".
     */
    void back() {
        Intent it = new Intent();
        it.putExtra("result", JSON.toJSONString(picked));
        setResult(RESULT_OK, it);
        finish();
    }
}
