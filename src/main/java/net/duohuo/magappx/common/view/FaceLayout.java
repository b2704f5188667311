/*
 * Builds a fixed grid of face buttons in code. Rows are horizontal LinearLayouts of equal-width
 * cells, stacked vertically. Each button edits whatever EditText was last passed to
 * bindContentView, so one panel can serve any input. show, hide and isShow only switch visibility;
 * they do not move focus or the keyboard.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.core.util.IUtil;

/**
 * The face (emoji) panel under an input: a tap writes the face into the bound EditText at the
 * cursor, the last key deletes back. The faces are plain emoji characters. Starts hidden.
 */
public class FaceLayout extends LinearLayout {

    /**
     * The last entry is never inserted; its button acts as the delete key. 35 entries at 7 columns
     * give 5 full rows.
     */
    static final String[] FACES = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE05", "\uD83D\uDE06",
            "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B", "\uD83D\uDE0E", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE1C",
            "\uD83D\uDE0F", "\uD83D\uDE12", "\uD83D\uDE13", "\uD83D\uDE14", "\uD83D\uDE1E", "\uD83D\uDE22", "\uD83D\uDE2D",
            "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE33", "\uD83D\uDE34", "\uD83D\uDE37", "\uD83D\uDC4D", "\uD83D\uDC4F",
            "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764", "\uD83C\uDF39", "\uD83C\uDF89", "\u2615", "\u232B"
    };
    static final int COLUMNS = 7;

    EditText contentV;

    public FaceLayout(Context context) {
        this(context, null);
    }

    public FaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F2F2F2"));
        LinearLayout rowV = null;
        for (int i = 0; i < FACES.length; i++) {
            // A new row starts at each multiple of COLUMNS. For example, index 7 opens the second
            // row.
            if (i % COLUMNS == 0) {
                rowV = new LinearLayout(context);
                // Each row is 45dp tall, so the 5 rows make the panel about 225dp high.
                addView(rowV, new LayoutParams(LayoutParams.MATCH_PARENT, IUtil.dip2px(context, 45)));
            }
            final String face = FACES[i];
            // Only the final index counts as delete. A face added after it would take over that
            // role.
            final boolean delete = i == FACES.length - 1;
            TextView faceV = new TextView(context);
            faceV.setText(face);
            faceV.setTextSize(24);
            faceV.setGravity(Gravity.CENTER);
            faceV.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Until an EditText is bound, taps do nothing.
                    if (contentV == null) {
                        return;
                    }
                    if (delete) {
                        // Sends only a key-down delete event and lets the EditText handle it the
                        // way it handles its own delete key.
                        contentV.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    } else {
                        int start = contentV.getSelectionStart();
                        int end = contentV.getSelectionEnd();
                        // A negative start means there is no cursor. The face is then appended at
                        // the end of the text.
                        if (start < 0) {
                            start = end = contentV.length();
                        }
                        // min and max cover a selection made backwards. Replacing the range
                        // overwrites any selected text with the face.
                        contentV.getText().replace(Math.min(start, end), Math.max(start, end), face);
                    }
                }
            });
            // Zero width with weight 1 splits each row into 7 equal cells.
            rowV.addView(faceV, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setVisibility(GONE);
    }

    public void bindContentView(EditText contentV) {
        this.contentV = contentV;
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
