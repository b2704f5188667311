/*
 * Shows one friend application and lets the user agree to it or delete it. bindView fills avatar,
 * name and message, picks between the agree button and the agreed label from the bean's status,
 * and installs fresh click listeners that post the bean's id to the server. A successful agree
 * updates the row and the bean in place; a delete fires an app-wide event and then calls
 * notifyChange.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.ChatApplicationBean;

public class ChatApplicationDataView extends DataView<ChatApplicationBean> {
    @BindView(R.id.re_avatar)
    RelativeLayout reAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_agree)
    Button tvAgree;
    @BindView(R.id.tv_agreed)
    TextView tvAgreed;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.re_parent)
    RelativeLayout reParent;
    @BindView(R.id.iv_avatar)
    SimpleDraweeView ivAvatar;

    public ChatApplicationDataView(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.chatapplication_item, null);
        setView(view);
    }

    @Override
    public void bindView(final ChatApplicationBean chatApplicationBean) {
        ivAvatar.setImageURI(chatApplicationBean.getHead());
        tvName.setText(chatApplicationBean.getName());
        tvContent.setText(chatApplicationBean.getApply_message());
        // Status 0 means the application is still pending and shows the agree button; any other
        // value, such as the 1 set after a successful agree, shows the agreed label instead.
        int is_adopt = chatApplicationBean.getStatus();
        if (is_adopt == 0) {
            tvAgree.setVisibility(View.VISIBLE);
            tvAgreed.setVisibility(View.GONE);
        } else {
            tvAgree.setVisibility(View.GONE);
            tvAgreed.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every bindView, replacing those of the previous bean, so a
        // reused row always acts on the bean it currently shows; that is why the bean parameter is
        // final and captured.
        tvAgree.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the application id is sent; the agree button stays visible until the result
                // arrives.
                Net net = Net.url("http://app.example/mag/user/v1/UserRelation/applyAgree");
                net.param("id", chatApplicationBean.getId());
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        // The bean keeps the agreed status, so a later bindView shows it too.
                        if (result.success()) {
                            chatApplicationBean.setStatus(1);
                            tvAgree.setVisibility(View.GONE);
                            tvAgreed.setVisibility(View.VISIBLE);
                        } else {
                            // On failure the pending state is shown again and the bean keeps its
                            // old status, so the user can tap agree once more.
                            tvAgree.setVisibility(View.VISIBLE);
                            tvAgreed.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        tvDelete.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete posts the same id to a separate endpoint and changes nothing in the row
                // by itself.
                Net net = Net.url("http://app.example/mag/user/v1/UserRelation/delFriendApply");
                net.param("id", chatApplicationBean.getId());
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        if (result.success()) {
                            // The "agreeOrdelApply" event goes out only after a successful delete,
                            // telling other listeners that the list of applications has changed.
                            Ioc.get(EventBus.class).fireEvent("agreeOrdelApply");
                        }
                        // notifyChange is called whatever the result, not only after a successful
                        // delete.
                        notifyChange();
                    }
                });
            }
        });
    }
}
