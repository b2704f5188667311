/*
 * Shows one Card as a list row and reports taps to the adapter. A click on the root passes the
 * bound card and its position to onItemClickListener, and does nothing when no listener is set.
 * bindView copies the picture, name, description and validity text into the views.
 */
package net.duohuo.magappx.main.user.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.main.user.model.Card;

/**
 * A member card row: picture with name, description and validity on it; a tap goes to the adapter's item listener.
 */
public class CardView extends DataView<Card> {

    FrescoImageView picV;
    TextView nameV;
    TextView desV;
    TextView expireV;

    public CardView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.card_view, null));
        picV = (FrescoImageView) getRootView().findViewById(R.id.pic);
        nameV = (TextView) getRootView().findViewById(R.id.name);
        desV = (TextView) getRootView().findViewById(R.id.des);
        expireV = (TextView) getRootView().findViewById(R.id.expire);
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at click time, so a listener set after construction
                // still receives taps.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getData(), getPosition());
                }
            }
        });
    }

    @Override
    public void bindView(Card card) {
        // R.color.link is the placeholder while the picture loads.
        picV.loadView(card.getPic(), R.color.link);
        nameV.setText(card.getName());
        desV.setText(card.getDes());
        expireV.setText(card.getExpireStr());
    }
}
