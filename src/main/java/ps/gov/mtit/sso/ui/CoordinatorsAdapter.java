/*
 * Shows a list of coordinators, each with a name, a second name field, a phone, a mobile and an
 * email. Tapping the phone, the mobile or the email opens a yes/no dialog. Confirming the dialog
 * either places a call through call() or opens a mail chooser through sendEmail(). Both actions
 * start activities from the context passed to the constructor, and call() also casts that context
 * to Activity, so it must be one.
 */
package ps.gov.mtit.sso.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import ps.gov.mtit.sso.R;
import ps.gov.mtit.sso.models.CoordinatorClass;

public class CoordinatorsAdapter extends RecyclerView.Adapter {

    /**
     * Backing list, used by reference; getItemCount and bindViewHolder read it directly.
     */
    ArrayList<CoordinatorClass> coordinators;
    /**
     * Context used for dialogs, the permission check and startActivity.
     */
    Context context;

    public CoordinatorsAdapter(Context context, ArrayList<CoordinatorClass> coordinators){
        this.coordinators = coordinators;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.coordinators.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because every holder comes from inflateViewHolder below.
        bindViewHolder((CoordinatorViewHolder) viewHolder, i);
    }

    /**
     * Fills the five text views from the coordinator at position. It then replaces all three click
     * listeners, so a recycled row always acts on its current coordinator rather than on the one
     * it showed before.
     */
    public void bindViewHolder(CoordinatorViewHolder holder, int position) {
        final CoordinatorClass coordinator = coordinators.get(position);
        holder.nameView.setText(coordinator.getFULL_NAME());
        holder.minsView.setText(coordinator.getMINS_NAME());
        holder.phoneView.setText(coordinator.getCORDINATOR_TEL());
        holder.mobileView.setText(coordinator.getCORDINATOR_MOB());
        holder.emailView.setText(coordinator.getCORDINATOR_EMAIL());

        holder.phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty number makes the tap do nothing; no dialog appears.
                if(coordinator.getCORDINATOR_TEL() != null && !coordinator.getCORDINATOR_TEL().isEmpty()) {
                    new MaterialDialog.Builder(context)
                            .titleGravity(GravityEnum.CENTER)
                            .title("هل تود الاتصال بـ " + coordinator.getFULL_NAME())
                            .positiveText("نعم")
                            .negativeText("لا")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                       @Override
                                       public void onClick(MaterialDialog dialog, DialogAction which) {
                                           // Uses the same coordinator captured at bind time, so
                                           // the call goes to this row's phone.
                                           call(coordinator.getCORDINATOR_TEL());
                                           dialog.dismiss();
                                       }
                                   }
                            )
                            .show();
                }
            }
        });
        holder.mobileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the phone tap, applied to the mobile number.
                if(coordinator.getCORDINATOR_MOB() != null && !coordinator.getCORDINATOR_MOB().isEmpty()) {
                    new MaterialDialog.Builder(context)
                            .titleGravity(GravityEnum.CENTER)
                            .title("هل تود الاتصال بـ " + coordinator.getFULL_NAME())
                            .positiveText("نعم")
                            .negativeText("لا")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                       @Override
                                       public void onClick(MaterialDialog dialog, DialogAction which) {
                                           call(coordinator.getCORDINATOR_MOB());
                                           dialog.dismiss();
                                       }
                                   }
                            )
                            .show();
                }
            }
        });
        holder.emailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or empty email leaves the tap without effect.
                if(coordinator.getCORDINATOR_EMAIL() != null && !coordinator.getCORDINATOR_EMAIL().isEmpty()) {
                    new MaterialDialog.Builder(context)
                            .titleGravity(GravityEnum.CENTER)
                            .title("هل تود ارسال ايميل لـ " + coordinator.getFULL_NAME())
                            .positiveText("نعم")
                            .negativeText("لا")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                       @Override
                                       public void onClick(MaterialDialog dialog, DialogAction which) {
                                           sendEmail(coordinator.getCORDINATOR_EMAIL());
                                           dialog.dismiss();
                                       }
                                   }
                            )
                            .show();
                }
            }
        });
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself. viewType is
     * ignored, since every row uses the same layout.
     */
    public CoordinatorViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.coordinators_list_item, parent, false);

        return new CoordinatorViewHolder(itemView);
    }

    /**
     * Places a direct call when CALL_PHONE is granted. Otherwise it only asks for the permission
     * with request code 1000, and on that path this method starts no call.
     */
    public void call(String number){
        // ask for the call permission first; the call is placed only once it is granted
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
            // The cast throws ClassCastException if the adapter was built with a non-Activity
            // context.
            ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.CALL_PHONE}, 1000);
        } else{
            Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel://" + number));
            context.startActivity(it);
        }
    }

    /**
     * Builds a send intent addressed to the single given email and shows it through a chooser. The
     * message/rfc822 type narrows the chooser to apps that handle mail.
     */
    public void sendEmail(String email){
        Intent it = new Intent(Intent.ACTION_SEND);
        it.setType("message/rfc822");
        it.putExtra(Intent.EXTRA_EMAIL, new String[]{email});

        try {
            context.startActivity(Intent.createChooser(it, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Caches the five row views once per inflated row, so binding does not repeat findViewById.
     */
    class CoordinatorViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, minsView, phoneView, mobileView, emailView;
        public CoordinatorViewHolder(View view) {
            super(view);

            nameView = view.findViewById(R.id.nameTextView);
            minsView = view.findViewById(R.id.minisTextView);
            phoneView = view.findViewById(R.id.phoneTextView);
            mobileView = view.findViewById(R.id.mobileTextView);
            emailView = view.findViewById(R.id.emailTextView);
        }
    }
}
