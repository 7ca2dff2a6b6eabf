/*
 * Binds the profile layout: a CoordinatorLayout root holding a toolbar, nine text inputs, save and
 * clear buttons and a SignatureView. Both inflate overloads end in bind, which finds each of the
 * thirteen children by ID and only then calls the private constructor, so a binding never holds a
 * missing view. The fields are public and final, so callers read the inputs and signature view
 * through them for as long as the binding lives.
 */
package com.zendafen.prescriptionmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.zendafen.prescriptionmaker.R;
import com.zendafen.prescriptionmaker.SignatureView;

public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as CoordinatorLayout to match the cast in
   * bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnClearSignature;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText etChamberAddress;

  @NonNull
  public final TextInputEditText etChamberName;

  @NonNull
  public final TextInputEditText etDesignation;

  @NonNull
  public final TextInputEditText etExtraInfo;

  @NonNull
  public final TextInputEditText etInstitution;

  @NonNull
  public final TextInputEditText etMobile;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etSpecialization;

  @NonNull
  public final TextInputEditText etVisitingTime;

  /**
   * Typed as the app's own SignatureView class. If the view found under this ID is of another
   * class, the assignment in bind throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final SignatureView signatureView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only stores references. The null checks all happen in bind, so nothing here needs to validate
   * its parameters.
   */
  private ActivityProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnClearSignature, @NonNull MaterialButton btnSave,
      @NonNull TextInputEditText etChamberAddress, @NonNull TextInputEditText etChamberName,
      @NonNull TextInputEditText etDesignation, @NonNull TextInputEditText etExtraInfo,
      @NonNull TextInputEditText etInstitution, @NonNull TextInputEditText etMobile,
      @NonNull TextInputEditText etName, @NonNull TextInputEditText etSpecialization,
      @NonNull TextInputEditText etVisitingTime, @NonNull SignatureView signatureView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnClearSignature = btnClearSignature;
    this.btnSave = btnSave;
    this.etChamberAddress = etChamberAddress;
    this.etChamberName = etChamberName;
    this.etDesignation = etDesignation;
    this.etExtraInfo = etExtraInfo;
    this.etInstitution = etInstitution;
    this.etMobile = etMobile;
    this.etName = etName;
    this.etSpecialization = etSpecialization;
    this.etVisitingTime = etVisitingTime;
    this.signatureView = signatureView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, leaving the root detached with no parent-derived layout
   * params.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, so the returned root is always the CoordinatorLayout.
   * When attachToParent is true, the root is added to parent by hand, and a null parent then fails
   * at addView.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break exits this block past the return. The id variable keeps the ID that failed, and the
    // lines after the block read it.
    missingId: {
      id = R.id.btnClearSignature;
      MaterialButton btnClearSignature = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSignature == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etChamberAddress;
      TextInputEditText etChamberAddress = ViewBindings.findChildViewById(rootView, id);
      if (etChamberAddress == null) {
        break missingId;
      }

      id = R.id.etChamberName;
      TextInputEditText etChamberName = ViewBindings.findChildViewById(rootView, id);
      if (etChamberName == null) {
        break missingId;
      }

      id = R.id.etDesignation;
      TextInputEditText etDesignation = ViewBindings.findChildViewById(rootView, id);
      if (etDesignation == null) {
        break missingId;
      }

      id = R.id.etExtraInfo;
      TextInputEditText etExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (etExtraInfo == null) {
        break missingId;
      }

      id = R.id.etInstitution;
      TextInputEditText etInstitution = ViewBindings.findChildViewById(rootView, id);
      if (etInstitution == null) {
        break missingId;
      }

      id = R.id.etMobile;
      TextInputEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etSpecialization;
      TextInputEditText etSpecialization = ViewBindings.findChildViewById(rootView, id);
      if (etSpecialization == null) {
        break missingId;
      }

      id = R.id.etVisitingTime;
      TextInputEditText etVisitingTime = ViewBindings.findChildViewById(rootView, id);
      if (etVisitingTime == null) {
        break missingId;
      }

      id = R.id.signatureView;
      SignatureView signatureView = ViewBindings.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // the root is not a CoordinatorLayout.
      return new ActivityProfileBinding((CoordinatorLayout) rootView, btnClearSignature, btnSave,
          etChamberAddress, etChamberName, etDesignation, etExtraInfo, etInstitution, etMobile,
          etName, etSpecialization, etVisitingTime, signatureView, toolbar);
    }
    // getResourceName expands the failed ID into the form package:id/entry, for example ending in
    // id/etMobile when that input is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
