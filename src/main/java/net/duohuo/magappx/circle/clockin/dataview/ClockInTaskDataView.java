package net.duohuo.magappx.circle.clockin.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.clockin.model.ClockInTasklists;

/**
 * A row of the task picker: the task's title. The list's item click opens the task.
 */
public class ClockInTaskDataView extends DataView<ClockInTasklists> {

    TextView titleV;

    public ClockInTaskDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.clock_in_task_data_view, null));
        titleV = (TextView) getRootView();
    }

    @Override
    public void bindView(ClockInTasklists task) {
        titleV.setText(task.getTitle());
    }
}
