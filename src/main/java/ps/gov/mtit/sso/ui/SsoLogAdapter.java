/*
 * Lists SSOLogClass entries, each row showing a running number, a log time, a public IP, a user
 * agent and a page URL. RecyclerView creates holders through inflateViewHolder and fills them
 * through bindViewHolder. The list is held by reference and read on every call.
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
import ps.gov.mtit.sso.models.SSOLogClass;

public class SsoLogAdapter extends RecyclerView.Adapter {

    /**
     * Read live, so the list must not change without a matching notify call.
     */
    ArrayList<SSOLogClass> logs;

    public SsoLogAdapter(Context context, ArrayList<SSOLogClass> logs) {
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
        bindViewHolder((SsoLogViewHolder) viewHolder, i);
    }

    /**
     * Fills the five text views of a row from the entry at position, with strings shown as stored.
     */
    public void bindViewHolder(SsoLogViewHolder holder, int position) {
        SSOLogClass log = logs.get(position);
        // The number is derived from the position: position 0 gives "#1", and position 9 gives
        // "#10".
        holder.noView.setText("#" + (position + 1));
        holder.dateView.setText(log.getLOGTIME());
        holder.ipView.setText(log.getPUBLICUSERIP());
        holder.agentView.setText(log.getUSERAGENT());
        holder.urlView.setText(log.getPAGEURL());
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself; viewType is unused since
     * there is one layout.
     */
    public SsoLogViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sso_log_list_item, parent, false);

        return new SsoLogViewHolder(itemView);
    }

    /**
     * Caches the five row views so binding does not repeat findViewById.
     */
    class SsoLogViewHolder extends RecyclerView.ViewHolder {
        TextView noView, dateView, ipView, agentView, urlView;
        public SsoLogViewHolder(View view) {
            super(view);
            noView = view.findViewById(R.id.noTextView);
            dateView = view.findViewById(R.id.dateTextView);
            ipView = view.findViewById(R.id.ipTextView);
            agentView = view.findViewById(R.id.agentTextView);
            urlView = view.findViewById(R.id.urlTextView);
        }
    }
}
