/*
 * Shows saved prescriptions as rows of patient name and date, each with edit, delete and download
 * buttons that hand the row's Prescription object to the listener. MainActivity implements the
 * listener and replaces the data through setPrescriptions whenever a query finishes.
 */
package com.zendafen.prescriptionmaker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendafen.prescriptionmaker.database.Prescription;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionAdapter extends RecyclerView.Adapter<PrescriptionAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 until the first load arrives.
     */
    private List<Prescription> prescriptions = new ArrayList<>();
    private final OnPrescriptionListener listener;

    public interface OnPrescriptionListener {
        void onEdit(Prescription prescription);
        void onDelete(Prescription prescription);
        void onDownload(Prescription prescription);
    }

    public PrescriptionAdapter(OnPrescriptionListener listener) {
        this.listener = listener;
    }

    public void setPrescriptions(List<Prescription> prescriptions) {
        // Keeps the given list itself and redraws every row; it must run on the UI thread, which
        // MainActivity ensures through runOnUiThread.
        this.prescriptions = prescriptions;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prescription, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Prescription p = prescriptions.get(position);
        holder.tvName.setText(p.patientName);
        holder.tvDate.setText(p.date);

        // The callbacks receive the bound Prescription itself rather than its position.
        holder.btnEdit.setOnClickListener(v -> listener.onEdit(p));
        holder.btnDelete.setOnClickListener(v -> listener.onDelete(p));
        holder.btnDownload.setOnClickListener(v -> listener.onDownload(p));
    }

    @Override
    public int getItemCount() {
        return prescriptions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvDate;
        ImageButton btnEdit, btnDelete, btnDownload;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvPatientName);
            tvDate = itemView.findViewById(R.id.tvPrescriptionDate);
            btnEdit = itemView.findViewById(R.id.btnEdit);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            btnDownload = itemView.findViewById(R.id.btnDownload);
        }
    }
}
