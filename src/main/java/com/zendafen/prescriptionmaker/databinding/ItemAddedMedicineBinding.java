/*
 * Gives typed access to the views of one added-medicine row: two text views and two image buttons
 * under a LinearLayout root. Both inflate overloads load item_added_medicine and pass the root to
 * bind, which looks up each child once. bind can also be called directly on a view that is already
 * inflated. The object only keeps final references to the views, so later reads see their current
 * state without searching the hierarchy again.
 */
package com.zendafen.prescriptionmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendafen.prescriptionmaker.R;

public final class ItemAddedMedicineBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is typed as LinearLayout because bind casts the given view to that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDeleteMed;

  @NonNull
  public final ImageButton btnEditMed;

  @NonNull
  public final TextView tvAddedMedicineDetails;

  @NonNull
  public final TextView tvAddedMedicineName;

  private ItemAddedMedicineBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDeleteMed, @NonNull ImageButton btnEditMed,
      @NonNull TextView tvAddedMedicineDetails, @NonNull TextView tvAddedMedicineName) {
    this.rootView = rootView;
    this.btnDeleteMed = btnDeleteMed;
    this.btnEditMed = btnEditMed;
    this.tvAddedMedicineDetails = tvAddedMedicineDetails;
    this.tvAddedMedicineName = tvAddedMedicineName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddedMedicineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddedMedicineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching is left to the flag below. A
    // true flag with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.item_added_medicine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddedMedicineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before the search, so a break leaves id naming the first view not
    // found, and later views are not checked.
    missingId: {
      id = R.id.btnDeleteMed;
      ImageButton btnDeleteMed = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteMed == null) {
        break missingId;
      }

      id = R.id.btnEditMed;
      ImageButton btnEditMed = ViewBindings.findChildViewById(rootView, id);
      if (btnEditMed == null) {
        break missingId;
      }

      id = R.id.tvAddedMedicineDetails;
      TextView tvAddedMedicineDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvAddedMedicineDetails == null) {
        break missingId;
      }

      id = R.id.tvAddedMedicineName;
      TextView tvAddedMedicineName = ViewBindings.findChildViewById(rootView, id);
      if (tvAddedMedicineName == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ItemAddedMedicineBinding((LinearLayout) rootView, btnDeleteMed, btnEditMed,
          tvAddedMedicineDetails, tvAddedMedicineName);
    }
    // The numeric id is turned into its resource name so that the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
