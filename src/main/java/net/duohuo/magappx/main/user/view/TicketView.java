/*
 * Binds a Ticket into a coupon row. The constructor inflates the layout once and keeps its four
 * text views, and bindView fills them from the ticket's getters each time the row is bound. A tap
 * on the row passes the current data and position to onItemClickListener when one is set.
 */
package net.duohuo.magappx.main.user.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.main.user.model.Ticket;

/**
 * A coupon row: face value, title, use condition and validity; a tap goes to the adapter's item listener.
 */
public class TicketView extends DataView<Ticket> {

    TextView amountV;
    TextView titleV;
    TextView desV;
    TextView expireV;

    public TicketView(Context context) {
        super(context);
        // With a null parent, the layout_ attributes on the layout's root are not applied here.
        setView(LayoutInflater.from(context).inflate(R.layout.ticket_view, null));
        amountV = (TextView) getRootView().findViewById(R.id.amount);
        titleV = (TextView) getRootView().findViewById(R.id.title);
        desV = (TextView) getRootView().findViewById(R.id.des);
        expireV = (TextView) getRootView().findViewById(R.id.expire);
        // Set once, but getData() and getPosition() are read at click time, so a reused row
        // reports the ticket it is bound to now.
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getData(), getPosition());
                }
            }
        });
    }

    @Override
    public void bindView(Ticket ticket) {
        amountV.setText(ticket.getAmount());
        titleV.setText(ticket.getTitle());
        desV.setText(ticket.getDes());
        expireV.setText(ticket.getExpireStr());
    }
}
