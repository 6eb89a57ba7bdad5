/*
 * Shows a list of notification messages with a title, details and an inserted-at date per row.
 * RecyclerView asks for holders through onCreateViewHolder, which delegates to inflateViewHolder,
 * and it fills them through onBindViewHolder, which delegates to bindViewHolder. The list is held
 * by reference and read on every call.
 */
package ps.gov.mtit.sso.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ps.gov.mtit.sso.R;
import ps.gov.mtit.sso.models.NotifyMsgClass;

public class NotifyMsgsAdapter extends RecyclerView.Adapter {
    /**
     * Read live by getItemCount and bindViewHolder, so it should not change without notifying the
     * adapter.
     */
    ArrayList<NotifyMsgClass> notifications;
    Context context;

    public NotifyMsgsAdapter(Context context, ArrayList<NotifyMsgClass> notifications) {
        this.notifications = notifications;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.notifications.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because holders are only created by inflateViewHolder.
        bindViewHolder((NotifyMsgViewHolder) viewHolder, i);
    }

    /**
     * Copies the three strings from the notification at position into the row. The date is shown
     * exactly as stored, with no formatting applied.
     */
    public void bindViewHolder(NotifyMsgViewHolder holder, int position) {
        final NotifyMsgClass notification = this.notifications.get(position);
        holder.titleView.setText(notification.getTITLE());
        holder.detailsView.setText(notification.getDETAILS());
        holder.dateView.setText(notification.getINSERTED_AT());
    }

    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself; all rows share
     * one layout.
     */
    public NotifyMsgViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notify_msgs_list_item, parent, false);

        return new NotifyMsgViewHolder(itemView);
    }

    /**
     * Holds the three text views found once when the row is inflated.
     */
    class NotifyMsgViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, detailsView, dateView;

        public NotifyMsgViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.titleTextView);
            this.detailsView = view.findViewById(R.id.detailsTextView);
            this.dateView = view.findViewById(R.id.dateTextView);
        }
    }
}
