/*
 * Binds one prescription card: a MaterialCardView root holding delete, download and edit buttons
 * plus patient-name and date text views. The inflate overloads load item_prescription and always
 * finish in bind, which finds each child by id and builds the object. If any of the five is
 * absent, no binding is made and a NullPointerException naming that view is thrown. The fields are
 * final, so one binding stays tied to the one card it was made from.
 */
package com.zendafen.prescriptionmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zendafen.prescriptionmaker.R;

public final class ItemPrescriptionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as the card class because bind casts to it.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnDownload;

  @NonNull
  public final ImageButton btnEdit;

  @NonNull
  public final TextView tvPatientName;

  @NonNull
  public final TextView tvPrescriptionDate;

  private ItemPrescriptionBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnDelete, @NonNull ImageButton btnDownload,
      @NonNull ImageButton btnEdit, @NonNull TextView tvPatientName,
      @NonNull TextView tvPrescriptionDate) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnDownload = btnDownload;
    this.btnEdit = btnEdit;
    this.tvPatientName = tvPatientName;
    this.tvPrescriptionDate = tvPrescriptionDate;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached card with no parent layout parameters, such as one built before it
    // is placed anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the flag below decides it instead, and that
    // path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_prescription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrescriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The five lookups run in field order, and id is overwritten before each one. If btnDownload
    // is missing, for example, the block exits with id still holding R.id.btnDownload, and the
    // three later views are never searched for.
    missingId: {
      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      ImageButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      ImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.tvPatientName;
      TextView tvPatientName = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientName == null) {
        break missingId;
      }

      id = R.id.tvPrescriptionDate;
      TextView tvPrescriptionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPrescriptionDate == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a MaterialCardView fails here
      // with ClassCastException.
      return new ItemPrescriptionBinding((MaterialCardView) rootView, btnDelete, btnDownload,
          btnEdit, tvPatientName, tvPrescriptionDate);
    }
    // The resource name is used instead of the raw integer so the message identifies the view that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
