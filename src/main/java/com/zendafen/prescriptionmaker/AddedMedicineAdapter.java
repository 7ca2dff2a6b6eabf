/*
 * Lists the medicines added so far, one row each with a number, name, dosage and instruction, and
 * reports edit and delete taps to the listener together with the row's position.
 */
package com.zendafen.prescriptionmaker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.json.JSONObject;

public class AddedMedicineAdapter extends RecyclerView.Adapter<AddedMedicineAdapter.ViewHolder> {
    /**
     * The caller's own list, not a copy; the caller changes it and must notify the adapter so that
     * rows rebind.
     */
    private final List<JSONObject> medicineList;
    private final OnMedicineActionListener listener;

    public interface OnMedicineActionListener {
        void onEdit(int position, JSONObject medicine);
        void onDelete(int position);
    }

    public AddedMedicineAdapter(List<JSONObject> medicineList, OnMedicineActionListener listener) {
        this.medicineList = medicineList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_added_medicine, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            JSONObject medicine = medicineList.get(position);
            // Numbering starts at 1 from the position, e.g. position 0 with name Napa shows "1.
            // Napa".
            holder.tvName.setText((position + 1) + ". " + medicine.getString("name"));

            // Show dosage and instruction compactly
            String dosage = medicine.getString("dosage");
            String instruction = medicine.getString("instruction");
            // An empty instruction leaves only the dosage; dosage "1+0+1" with instruction "After
            // meal" shows "1+0+1 - After meal".
            String details = dosage;
            if (!instruction.isEmpty()) {
                details += " - " + instruction;
            }
            holder.tvDetails.setText(details);

            // The position is captured at bind time, so after items are removed or moved the rows
            // must be rebound, or the callbacks receive old indices.
            holder.btnEdit.setOnClickListener(v -> listener.onEdit(position, medicine));
            holder.btnDelete.setOnClickListener(v -> listener.onDelete(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return medicineList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvDetails;
        ImageButton btnEdit, btnDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvAddedMedicineName);
            tvDetails = itemView.findViewById(R.id.tvAddedMedicineDetails);
            btnEdit = itemView.findViewById(R.id.btnEditMed);
            btnDelete = itemView.findViewById(R.id.btnDeleteMed);
        }
    }
}
