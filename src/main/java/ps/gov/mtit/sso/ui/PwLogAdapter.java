/*
 * Lists PwLogClass entries, showing a running number, an inserted-at date and a type description
 * in each row. Holder creation and binding are delegated to inflateViewHolder and bindViewHolder.
 * The list is held by reference.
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
import ps.gov.mtit.sso.models.PwLogClass;

public class PwLogAdapter extends RecyclerView.Adapter {

    /**
     * Read on every getItemCount and bind, so changes to it must be followed by a notify call.
     */
    ArrayList<PwLogClass> logs;

    public PwLogAdapter(Context context, ArrayList<PwLogClass> logs) {
        this.logs = logs;
    }

    @Override
    public int getItemCount() {
        return this.logs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because holders come only from inflateViewHolder.
        bindViewHolder((PwLogViewHolder) viewHolder, i);
    }

    /**
     * Fills one row from the entry at position. The row number is derived from the position, not
     * from any field of the entry.
     */
    public void bindViewHolder(PwLogViewHolder holder, int position) {
        PwLogClass log = logs.get(position);
        // Row numbers start at 1: position 0 shows "#1", and position 4 shows "#5".
        holder.noView.setText("#" + (position + 1));
        holder.dateView.setText(log.getINSERTED_AT());
        holder.personView.setText(log.getTYPE_DESC());
    }

    /**
     * Inflates the row layout without attaching it; RecyclerView attaches it itself.
     */
    public PwLogViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pw_log_list_item, parent, false);

        return new PwLogViewHolder(itemView);
    }

    /**
     * Keeps the three row views found once at inflation.
     */
    class PwLogViewHolder extends RecyclerView.ViewHolder {
        TextView noView, dateView, personView;
        public PwLogViewHolder(View view) {
            super(view);
            noView = view.findViewById(R.id.noTextView);
            dateView = view.findViewById(R.id.dateTextView);
            personView = view.findViewById(R.id.personTextView);
        }
    }
}
