/*
 * Binds the prescription form layout: a ScrollView root and seventeen required children, namely
 * six text inputs, four AutoCompleteTextView inputs, four buttons, a LinearLayout container, a
 * TextInputLayout and a TextView. Both inflate overloads end in bind, which looks up every child
 * by ID before calling the private constructor, so a binding either holds all seventeen views or
 * is never made. Callers read the public final fields directly and use getRoot as the view to
 * display.
 */
package com.zendafen.prescriptionmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zendafen.prescriptionmaker.R;

public final class ActivityCreatePrescriptionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as ScrollView to match the cast in bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AutoCompleteTextView acMedicine;

  @NonNull
  public final MaterialButton btnAddMedicine;

  @NonNull
  public final MaterialButton btnDownloadPdf;

  @NonNull
  public final MaterialButton btnSavePrescription;

  @NonNull
  public final MaterialButton btnSharePdf;

  @NonNull
  public final TextInputEditText etAdvice;

  @NonNull
  public final TextInputEditText etAge;

  @NonNull
  public final TextInputEditText etCC;

  @NonNull
  public final TextInputEditText etDate;

  /**
   * Typed as AutoCompleteTextView, as are acMedicine, etInstruction and spinnerAgeUnit, so callers
   * work with them through text and adapter methods rather than Spinner selection methods.
   */
  @NonNull
  public final AutoCompleteTextView etDosage;

  @NonNull
  public final AutoCompleteTextView etInstruction;

  @NonNull
  public final TextInputEditText etOE;

  @NonNull
  public final TextInputEditText etPatientName;

  /**
   * Only the container itself is bound; bind looks up fixed IDs, so any child views a caller adds
   * to it at runtime get no fields here.
   */
  @NonNull
  public final LinearLayout llMedicineContainer;

  /**
   * Looked up by its own ID, separately from acMedicine; bind does not check whether one view sits
   * inside the other.
   */
  @NonNull
  public final TextInputLayout medicineInputLayout;

  @NonNull
  public final AutoCompleteTextView spinnerAgeUnit;

  @NonNull
  public final TextView tvNoMedicine;

  /**
   * Only stores references. Every null check happens in bind before this runs, which is why each
   * parameter can be marked NonNull.
   */
  private ActivityCreatePrescriptionBinding(@NonNull ScrollView rootView,
      @NonNull AutoCompleteTextView acMedicine, @NonNull MaterialButton btnAddMedicine,
      @NonNull MaterialButton btnDownloadPdf, @NonNull MaterialButton btnSavePrescription,
      @NonNull MaterialButton btnSharePdf, @NonNull TextInputEditText etAdvice,
      @NonNull TextInputEditText etAge, @NonNull TextInputEditText etCC,
      @NonNull TextInputEditText etDate, @NonNull AutoCompleteTextView etDosage,
      @NonNull AutoCompleteTextView etInstruction, @NonNull TextInputEditText etOE,
      @NonNull TextInputEditText etPatientName, @NonNull LinearLayout llMedicineContainer,
      @NonNull TextInputLayout medicineInputLayout,
      @NonNull AutoCompleteTextView spinnerAgeUnit, @NonNull TextView tvNoMedicine) {
    this.rootView = rootView;
    this.acMedicine = acMedicine;
    this.btnAddMedicine = btnAddMedicine;
    this.btnDownloadPdf = btnDownloadPdf;
    this.btnSavePrescription = btnSavePrescription;
    this.btnSharePdf = btnSharePdf;
    this.etAdvice = etAdvice;
    this.etAge = etAge;
    this.etCC = etCC;
    this.etDate = etDate;
    this.etDosage = etDosage;
    this.etInstruction = etInstruction;
    this.etOE = etOE;
    this.etPatientName = etPatientName;
    this.llMedicineContainer = llMedicineContainer;
    this.medicineInputLayout = medicineInputLayout;
    this.spinnerAgeUnit = spinnerAgeUnit;
    this.tvNoMedicine = tvNoMedicine;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the layout root's own layout params are not resolved
   * against any parent and the caller must add the root to a hierarchy itself.
   */
  @NonNull
  public static ActivityCreatePrescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never lets the inflater attach. Attaching by hand afterwards means the returned root is always
   * the ScrollView. Passing true with a null parent fails at addView.
   */
  @NonNull
  public static ActivityCreatePrescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_prescription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatePrescriptionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break leaves the block before the return is reached. The id variable still holds the ID of
    // the lookup that failed, and the lines after the block read it.
    missingId: {
      id = R.id.acMedicine;
      AutoCompleteTextView acMedicine = ViewBindings.findChildViewById(rootView, id);
      if (acMedicine == null) {
        break missingId;
      }

      id = R.id.btnAddMedicine;
      MaterialButton btnAddMedicine = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMedicine == null) {
        break missingId;
      }

      id = R.id.btnDownloadPdf;
      MaterialButton btnDownloadPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadPdf == null) {
        break missingId;
      }

      id = R.id.btnSavePrescription;
      MaterialButton btnSavePrescription = ViewBindings.findChildViewById(rootView, id);
      if (btnSavePrescription == null) {
        break missingId;
      }

      id = R.id.btnSharePdf;
      MaterialButton btnSharePdf = ViewBindings.findChildViewById(rootView, id);
      if (btnSharePdf == null) {
        break missingId;
      }

      id = R.id.etAdvice;
      TextInputEditText etAdvice = ViewBindings.findChildViewById(rootView, id);
      if (etAdvice == null) {
        break missingId;
      }

      id = R.id.etAge;
      TextInputEditText etAge = ViewBindings.findChildViewById(rootView, id);
      if (etAge == null) {
        break missingId;
      }

      id = R.id.etCC;
      TextInputEditText etCC = ViewBindings.findChildViewById(rootView, id);
      if (etCC == null) {
        break missingId;
      }

      id = R.id.etDate;
      TextInputEditText etDate = ViewBindings.findChildViewById(rootView, id);
      if (etDate == null) {
        break missingId;
      }

      id = R.id.etDosage;
      AutoCompleteTextView etDosage = ViewBindings.findChildViewById(rootView, id);
      if (etDosage == null) {
        break missingId;
      }

      id = R.id.etInstruction;
      AutoCompleteTextView etInstruction = ViewBindings.findChildViewById(rootView, id);
      if (etInstruction == null) {
        break missingId;
      }

      id = R.id.etOE;
      TextInputEditText etOE = ViewBindings.findChildViewById(rootView, id);
      if (etOE == null) {
        break missingId;
      }

      id = R.id.etPatientName;
      TextInputEditText etPatientName = ViewBindings.findChildViewById(rootView, id);
      if (etPatientName == null) {
        break missingId;
      }

      id = R.id.llMedicineContainer;
      LinearLayout llMedicineContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMedicineContainer == null) {
        break missingId;
      }

      id = R.id.medicineInputLayout;
      TextInputLayout medicineInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (medicineInputLayout == null) {
        break missingId;
      }

      id = R.id.spinnerAgeUnit;
      AutoCompleteTextView spinnerAgeUnit = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAgeUnit == null) {
        break missingId;
      }

      id = R.id.tvNoMedicine;
      TextView tvNoMedicine = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMedicine == null) {
        break missingId;
      }

      // Runs only after all seventeen lookups succeed. A ClassCastException follows if the root
      // passed to bind is not a ScrollView.
      return new ActivityCreatePrescriptionBinding((ScrollView) rootView, acMedicine, btnAddMedicine,
          btnDownloadPdf, btnSavePrescription, btnSharePdf, etAdvice, etAge, etCC, etDate,
          etDosage, etInstruction, etOE, etPatientName, llMedicineContainer, medicineInputLayout,
          spinnerAgeUnit, tvNoMedicine);
    }
    // getResourceName returns the full name in the form package:id/entry. A missing etDate
    // therefore yields the message Missing required view with ID: followed by something like
    // package:id/etDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
