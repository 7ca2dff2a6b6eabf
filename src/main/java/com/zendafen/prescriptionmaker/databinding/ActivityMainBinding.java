/*
 * Binds the main screen layout: a ConstraintLayout root with eleven required children, covering
 * the search input and its layout, a RecyclerView, a create button, a profile card, an image, a
 * header view and four text views. Both inflate overloads end in bind, which finds each child by
 * ID and builds the binding only if every one is present. Otherwise it throws and no partial
 * binding exists. Callers use the public final fields and getRoot directly.
 */
package com.zendafen.prescriptionmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zendafen.prescriptionmaker.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as ConstraintLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCreateNew;

  @NonNull
  public final TextInputEditText etSearch;

  /**
   * Typed as plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View headerBg;

  @NonNull
  public final ImageView ivPremiumBadge;

  @NonNull
  public final MaterialCardView profileCard;

  /**
   * Only the reference is bound here. No adapter or layout manager is set, so the caller has to
   * attach both before the list can show items.
   */
  @NonNull
  public final RecyclerView rvSavedPrescriptions;

  /**
   * Found by its own ID, separately from etSearch; bind does not check that etSearch sits inside
   * it.
   */
  @NonNull
  public final TextInputLayout searchLayout;

  @NonNull
  public final TextView tvAppTitle;

  @NonNull
  public final TextView tvDoctorDesignation;

  @NonNull
  public final TextView tvDoctorName;

  @NonNull
  public final TextView tvRecentLabel;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCreateNew, @NonNull TextInputEditText etSearch,
      @NonNull View headerBg, @NonNull ImageView ivPremiumBadge,
      @NonNull MaterialCardView profileCard, @NonNull RecyclerView rvSavedPrescriptions,
      @NonNull TextInputLayout searchLayout, @NonNull TextView tvAppTitle,
      @NonNull TextView tvDoctorDesignation, @NonNull TextView tvDoctorName,
      @NonNull TextView tvRecentLabel) {
    this.rootView = rootView;
    this.btnCreateNew = btnCreateNew;
    this.etSearch = etSearch;
    this.headerBg = headerBg;
    this.ivPremiumBadge = ivPremiumBadge;
    this.profileCard = profileCard;
    this.rvSavedPrescriptions = rvSavedPrescriptions;
    this.searchLayout = searchLayout;
    this.tvAppTitle = tvAppTitle;
    this.tvDoctorDesignation = tvDoctorDesignation;
    this.tvDoctorName = tvDoctorName;
    this.tvRecentLabel = tvRecentLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the root is left detached and gets no layout params
   * from a parent.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root itself, so the returned root is always the
   * inflated ConstraintLayout. Passing true with a null parent fails at addView with a
   * NullPointerException.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnCreateNew;
      MaterialButton btnCreateNew = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateNew == null) {
        break missingId;
      }

      id = R.id.etSearch;
      TextInputEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.headerBg;
      View headerBg = ViewBindings.findChildViewById(rootView, id);
      if (headerBg == null) {
        break missingId;
      }

      id = R.id.ivPremiumBadge;
      ImageView ivPremiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumBadge == null) {
        break missingId;
      }

      id = R.id.profileCard;
      MaterialCardView profileCard = ViewBindings.findChildViewById(rootView, id);
      if (profileCard == null) {
        break missingId;
      }

      id = R.id.rvSavedPrescriptions;
      RecyclerView rvSavedPrescriptions = ViewBindings.findChildViewById(rootView, id);
      if (rvSavedPrescriptions == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.tvAppTitle;
      TextView tvAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppTitle == null) {
        break missingId;
      }

      id = R.id.tvDoctorDesignation;
      TextView tvDoctorDesignation = ViewBindings.findChildViewById(rootView, id);
      if (tvDoctorDesignation == null) {
        break missingId;
      }

      id = R.id.tvDoctorName;
      TextView tvDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (tvDoctorName == null) {
        break missingId;
      }

      id = R.id.tvRecentLabel;
      TextView tvRecentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentLabel == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnCreateNew, etSearch, headerBg,
          ivPremiumBadge, profileCard, rvSavedPrescriptions, searchLayout, tvAppTitle,
          tvDoctorDesignation, tvDoctorName, tvRecentLabel);
    }
    // The id variable holds the ID whose lookup failed. getResourceName turns it into the form
    // package:id/entry, for example ending in id/tvDoctorName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
