/*
 * Lets the user edit one piece of text and save it with a single POST request. onCreate reads the
 * extras, caps input length at max, keeps a live character count and puts the 完成 (done) action on
 * the navigator. submit builds the request from the top-level entries of commonJsonStr plus the
 * edited text under contentKey. Only a successful result closes the screen and hands the text back
 * to the caller; a failure leaves the editor open and shows the server message.
 */
package net.duohuo.magappx.main.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * Edits one text field (at most max characters) and posts it to url as contentKey, together with
 * the entries of the JSON object commonJsonStr. On success it returns RESULT_OK with extra
 * "content"; a new signature (contentKey "sign") also fires change_sign.
 */
@SchemeName("simple_edit")
public class SimpleEditActivity extends MagBaseActivity {

    /**
     * onCreate passes this to Integer.parseInt, so it must be a decimal integer string; anything
     * else throws while the screen is being created.
     */
    @Extra(def = "214")
    String max;
    /**
     * Request parameter name for the edited text; the value "sign" also fires the change_sign
     * event after a successful save.
     */
    @Extra(def = "name")
    String contentKey;
    @Extra
    String url;
    @Extra
    String title;
    /**
     * JSON object text whose top-level entries are added as extra request parameters; when parsing
     * yields null, no extra parameters are added.
     */
    @Extra
    String commonJsonStr;
    @Extra
    String content;

    EditText contentV;
    TextView countV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_edit);
        setTitle(title);
        contentV = (EditText) findViewById(R.id.content);
        countV = (TextView) findViewById(R.id.count);
        final int maxLength = Integer.parseInt(max);
        // The LengthFilter stops typing or pasting past maxLength characters. It is set before
        // setText below, so initial content longer than the limit is also cut to it.
        contentV.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        contentV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows used over allowed characters, e.g. 12 characters with max 214 gives
                // 12/214.
                countV.setText(s.length() + "/" + maxLength);
            }
        });
        // The text is set after the watcher is attached, so the counter is filled for the initial
        // text too. A null content leaves the field empty and the counter at 0/max.
        contentV.setText(content);
        // Puts the cursor at the end of the preloaded text.
        contentV.setSelection(contentV.getText().length());
        getNavigator().setActionText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        final String text = contentV.getText().toString();
        Net net = Net.url(url);
        JSONObject common = JSON.parseObject(commonJsonStr);
        if (common != null) {
            for (Map.Entry<String, Object> entry : common.entrySet()) {
                net.param(entry.getKey(), entry.getValue());
            }
        }
        net.param(contentKey, text);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On failure the screen stays open with the server message, so the user can edit
                // and try again.
                if (!result.success()) {
                    showToast(result.msg());
                    return;
                }
                // Only a signature edit notifies other screens through the event bus; for other
                // keys the caller learns of the change only from the activity result.
                if ("sign".equals(contentKey)) {
                    Ioc.get(EventBus.class).fireEvent("change_sign");
                }
                Intent it = new Intent();
                // Returns the text exactly as it was submitted, under the extra "content".
                it.putExtra("content", text);
                setResult(RESULT_OK, it);
                finish();
            }
        });
    }
}
