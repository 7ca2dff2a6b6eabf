/*
 * Shows and edits the doctor's profile, backed by a local database through AppDatabase and by a
 * Firestore document keyed by the signed-in user's id. On creation the form is filled from the
 * local profile, and the cloud copy is fetched when a user is signed in. Saving reads the form,
 * writes the signature pad as a PNG, inserts the profile locally and then mirrors it to Firestore
 * before closing the screen. Database, file and network-start work run on new single-thread
 * executors, and view changes are posted back with runOnUiThread. selectedSignaturePath carries
 * the signature path of a loaded profile over to a later save.
 */
package com.zendafen.prescriptionmaker;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zendafen.prescriptionmaker.database.AppDatabase;
import com.zendafen.prescriptionmaker.database.DoctorProfile;
import com.zendafen.prescriptionmaker.databinding.ActivityProfileBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ProfileActivity extends AppCompatActivity {
    private ActivityProfileBinding binding;
    private FirebaseFirestore db;
    private FirebaseAuth mAuth;
    /**
     * Set by updateUI from the displayed profile. saveProfile falls back to it when the pad
     * returns no bitmap, so a stored signature survives a save without being redrawn.
     */
    private String selectedSignaturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        db = FirebaseFirestore.getInstance();
        mAuth = FirebaseAuth.getInstance();

        // Loading is asynchronous, so the fields are filled later on the UI thread, not before
        // onCreate returns.
        loadProfile();

        binding.btnClearSignature.setOnClickListener(v -> binding.signatureView.clear());

        binding.btnSave.setOnClickListener(v -> saveProfile());
        binding.toolbar.setNavigationOnClickListener(v -> finish());
    }

    private void loadProfile() {
        // The cached profile is shown before the network call starts, so the form fills without
        // waiting for Firestore.
        Executors.newSingleThreadExecutor().execute(() -> {
            DoctorProfile cached = AppDatabase.getInstance(this).doctorProfileDao().getProfile();
            if (cached != null) updateUI(cached);

            // Both the cloud lookup and the document id need a signed-in user; when signed out,
            // only the local copy is used.
            if (mAuth.getCurrentUser() != null) {
                // The cloud copy is only stored locally when no local profile exists yet
                db.collection("doctor_profiles").document(mAuth.getUid()).get()
                        .addOnSuccessListener(doc -> {
                            if (doc.exists()) {
                                // A missing document leaves the form showing the cached profile,
                                // or empty if there was none.
                                DoctorProfile cloudProfile = mapToProfile(doc.getData());
                                if (cached == null) saveLocalOnly(cloudProfile);
                            }
                        });
            }
        });
    }

    /**
     * Absent keys become null, and a field stored as a non-string makes the cast throw
     * ClassCastException. signaturePath is never set here, so a profile taken from the cloud
     * carries no signature path.
     */
    private DoctorProfile mapToProfile(Map<String, Object> data) {
        DoctorProfile profile = new DoctorProfile();
        profile.name = (String) data.get("name");
        profile.designation = (String) data.get("designation");
        profile.institution = (String) data.get("institution");
        profile.specialization = (String) data.get("specialization");
        profile.extraInfo = (String) data.get("extraInfo");
        profile.mobile = (String) data.get("mobile");
        profile.email = (String) data.get("email");
        profile.password = (String) data.get("password");
        profile.chamberName = (String) data.get("chamberName");
        profile.chamberAddress = (String) data.get("chamberAddress");
        profile.visitingTime = (String) data.get("visitingTime");
        return profile;
    }

    /**
     * updateUI posts its own work to the UI thread, so calling it from this executor is allowed.
     */
    private void saveLocalOnly(DoctorProfile p) {
        Executors.newSingleThreadExecutor().execute(() -> {
            AppDatabase.getInstance(this).doctorProfileDao().insert(p);
            updateUI(p);
        });
    }

    /**
     * Email and password are not put in any field. The signature path only goes to
     * selectedSignaturePath, not to the pad.
     */
    private void updateUI(DoctorProfile p) {
        runOnUiThread(() -> {
            binding.etName.setText(p.name);
            binding.etDesignation.setText(p.designation);
            binding.etInstitution.setText(p.institution);
            binding.etSpecialization.setText(p.specialization);
            binding.etExtraInfo.setText(p.extraInfo);
            binding.etMobile.setText(p.mobile);
            binding.etChamberName.setText(p.chamberName);
            binding.etChamberAddress.setText(p.chamberAddress);
            binding.etVisitingTime.setText(p.visitingTime);
            selectedSignaturePath = p.signaturePath;
        });
    }

    /**
     * Called from the save button on the UI thread, so the fields are read here before any
     * background work.
     */
    private void saveProfile() {
        DoctorProfile p = new DoctorProfile();
        p.name = binding.etName.getText().toString().trim();
        p.designation = binding.etDesignation.getText().toString().trim();
        p.institution = binding.etInstitution.getText().toString().trim();
        p.specialization = binding.etSpecialization.getText().toString().trim();
        p.extraInfo = binding.etExtraInfo.getText().toString().trim();
        p.mobile = binding.etMobile.getText().toString().trim();
        p.chamberName = binding.etChamberName.getText().toString().trim();
        p.chamberAddress = binding.etChamberAddress.getText().toString().trim();
        p.visitingTime = binding.etVisitingTime.getText().toString().trim();
        
        // Email comes from the signed-in account rather than the form, and stays null when signed
        // out.
        if (mAuth.getCurrentUser() != null) {
            p.email = mAuth.getCurrentUser().getEmail();
        }

        // Checked before the executor starts, so an empty name writes nothing locally or to the
        // cloud.
        if (p.name.isEmpty()) {
            binding.etName.setError("Name is required");
            return;
        }

        Executors.newSingleThreadExecutor().execute(() -> {
            Bitmap bitmap = binding.signatureView.getSignatureBitmap();
            if (bitmap != null) {
                try {
                    // A fixed file name means each save overwrites the previous signature image.
                    File file = new File(getExternalFilesDir(null), "signature.png");
                    FileOutputStream fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    // Set only after the write succeeds. If it throws, signaturePath stays null
                    // instead of falling back to selectedSignaturePath.
                    p.signaturePath = file.getAbsolutePath();
                } catch (Exception e) { Log.e("Profile", "Sig save failed", e); }
            } else {
                p.signaturePath = selectedSignaturePath;
            }

            // Local save
            AppDatabase.getInstance(this).doctorProfileDao().insert(p);

            // The toast is posted to the UI thread because this code runs on the executor.
            runOnUiThread(() -> Toast.makeText(this, "Profile Saved Locally!", Toast.LENGTH_SHORT).show());

            // Cloud save
            if (mAuth.getCurrentUser() != null) {
                // The map leaves out password and signaturePath, so the cloud copy never holds
                // them.
                Map<String, Object> map = new HashMap<>();
                map.put("name", p.name);
                map.put("designation", p.designation);
                map.put("institution", p.institution);
                map.put("specialization", p.specialization);
                map.put("extraInfo", p.extraInfo);
                map.put("mobile", p.mobile);
                map.put("email", p.email);
                map.put("chamberName", p.chamberName);
                map.put("chamberAddress", p.chamberAddress);
                map.put("visitingTime", p.visitingTime);

                // set without merge options replaces the whole document with these fields.
                db.collection("doctor_profiles").document(mAuth.getUid()).set(map)
                        .addOnSuccessListener(v -> runOnUiThread(() -> {
                            Toast.makeText(this, "Update Complete & Synced!", Toast.LENGTH_SHORT).show();
                            finish();
                        }))
                        .addOnFailureListener(e -> {
                            // The local insert has already finished, so the screen closes on
                            // failure as well as on success.
                            Log.d("Profile", "Offline mode: Data cached for cloud sync");
                            finish(); 
                        });
            } else {
                // Signed-out users get only the local save.
                finish();
            }
        });
    }
}
