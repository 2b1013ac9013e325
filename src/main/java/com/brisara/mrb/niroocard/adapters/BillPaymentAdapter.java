/*
 * Shows bill payments in a RecyclerView, one row per BillPayment in the list given to the
 * constructor, which is kept by reference. The holder looks up every view of bill_payment_layout
 * once, while binding writes only the status, bill id and payment id text, each after a fixed
 * Persian label.
 */
package com.brisara.mrb.niroocard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.models.BillPayment;

import java.util.List;

public class BillPaymentAdapter extends RecyclerView.Adapter<BillPaymentAdapter.BillPaymentViewHolder> {
    Context context;
    List<BillPayment> payments;

    public BillPaymentAdapter(Context context, List<BillPayment> payments) {
        this.context = context;
        this.payments = payments;
    }

    public class BillPaymentViewHolder extends RecyclerView.ViewHolder {
        ImageView serviceProviderLogo, editDescription, deleteBillPayment;
        TextView paymentDescription, paymentID, status;
        /**
         * The whole row view, kept alongside the child views found inside it.
         */
        View billPaymentView;

        public BillPaymentViewHolder(@NonNull View itemView) {
            super(itemView);
            serviceProviderLogo = itemView.findViewById(R.id.service_provider_logo);
            paymentDescription = itemView.findViewById(R.id.payment_description);
            paymentID = itemView.findViewById(R.id.payment_id);
            editDescription = itemView.findViewById(R.id.edit_payment_description_icon);
            deleteBillPayment = itemView.findViewById(R.id.delete_payment_icon);
            this.billPaymentView = itemView;
            status = itemView.findViewById(R.id.payment_status);
        }
    }

    @NonNull
    @Override
    public BillPaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates through the adapter's own context rather than the parent's; attachToRoot is
        // false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.bill_payment_layout, parent, false);
        return new BillPaymentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BillPaymentViewHolder holder, int position) {
        BillPayment payment = payments.get(position);
        // Labels are joined to the values by string concatenation, so a null status or id shows as
        // the text null rather than throwing.
        holder.status.setText("وضعیت پرداخت: " + payment.getStatus());
        holder.paymentDescription.setText("شماره قبض: " + payment.getBillId());
        holder.paymentID.setText("شماره پرداخت: " + payment.getPayId());
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

}
