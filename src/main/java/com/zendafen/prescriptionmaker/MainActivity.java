/*
 * Home screen showing the doctor's profile and the saved prescriptions from the local database,
 * with search, edit, delete and download actions. onCreate admits the user only when
 * SecurityManager reports an active premium status; otherwise it hands over to ActivationActivity,
 * and a server check can still revoke access later. Each onResume reloads the full list and the
 * profile on background threads and posts the results to the UI thread. List queries share one
 * single-thread executor, while profile loads and deletes each use a fresh executor.
 */
package com.zendafen.prescriptionmaker;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zendafen.prescriptionmaker.database.AppDatabase;
import com.zendafen.prescriptionmaker.database.DoctorProfile;
import com.zendafen.prescriptionmaker.database.Prescription;
import com.zendafen.prescriptionmaker.databinding.ActivityMainBinding;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends AppCompatActivity implements PrescriptionAdapter.OnPrescriptionListener {
    private ActivityMainBinding binding;
    private PrescriptionAdapter adapter;
    /** Runs the list queries one after another, so the newest search's result shows last. */
    private final ExecutorService listExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Log.d("MainActivity", "onCreate: Premium check started");
        // Security Check: Only allow if premium is active locally
        SecurityManager securityManager = new SecurityManager(this);
        // Only the local status decides entry, so the screen opens offline; the silent check below
        // can later close it if the server disagrees.
        if (securityManager.isPremiumActive()) {
            binding.ivPremiumBadge.setVisibility(View.VISIBLE);
            Log.d("MainActivity", "Premium active locally, verifying silently...");
            // Opportunistically verify with server in background
            verifyPremiumStatusSilently(securityManager);
        } else {
            Log.d("MainActivity", "Premium not active, redirecting...");
            startActivity(new Intent(this, ActivationActivity.class));
            finish();
            // Returning after finish() skips the view setup; an activity finished in onCreate goes
            // straight to onDestroy, so onResume never runs with a null adapter.
            return;
        }

        setupRecyclerView();
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes an empty query, so coming back to this screen shows every prescription even if
        // the search box still holds text.
        loadPrescriptions("");
        loadDoctorProfile();
    }

    private void loadDoctorProfile() {
        // Uses a new executor on each call; the profile is read off the main thread and touches
        // views only through runOnUiThread.
        Executors.newSingleThreadExecutor().execute(() -> {
            AppDatabase db = AppDatabase.getInstance(this);
            DoctorProfile profile = db.doctorProfileDao().getProfile();
            runOnUiThread(() -> {
                // A missing profile, or a null or empty name, shows the placeholder texts instead.
                if (profile != null && profile.name != null && !profile.name.isEmpty()) {
                    binding.tvDoctorName.setText(profile.name);
                    binding.tvDoctorDesignation.setText(profile.designation);
                } else {
                    binding.tvDoctorName.setText("Set Your Profile");
                    binding.tvDoctorDesignation.setText("Click to edit doctor info");
                }
            });
        });
    }

    private void setupListeners() {
        binding.btnCreateNew.setOnClickListener(v -> {
            Log.d("MainActivity", "Click: Create New button");
            startActivity(new Intent(this, CreatePrescriptionActivity.class));
        });
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every keystroke; the serial listExecutor runs the queries in order, so
                // the last text typed decides what the list shows.
                loadPrescriptions(s.toString());
            }
            @Override public void afterTextChanged(Editable s) {}
        });

        binding.profileCard.setOnClickListener(v -> {
            Log.d("MainActivity", "Click: Profile Card");
            startActivity(new Intent(this, ProfileActivity.class));
        });
    }

    /**
     * Revokes access only when the premium_users node exists and is_approved is not "on"; a
     * missing node, a read error or no signed-in user leaves the local status as it is. The expiry
     * is not recomputed here.
     */
    private void verifyPremiumStatusSilently(SecurityManager securityManager) {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser == null) return;

        Log.d("MainActivity", "Silent Sync: Connecting to server...");
        FirebaseDatabase.getInstance().goOnline();

        FirebaseDatabase.getInstance().getReference().child("premium_users").child(currentUser.getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    String isApproved = snapshot.child("is_approved").getValue(String.class);
                    Log.d("MainActivity", "Silent Sync: Remote status is " + isApproved);
                    if (!"on".equals(isApproved)) {
                        securityManager.setPremiumStatus(false, 0L);
                        startActivity(new Intent(MainActivity.this, ActivationActivity.class));
                        finish();
                    }
                }
                // Called on both outcomes, so the goOnline above is always undone once the read
                // ends.
                FirebaseDatabase.getInstance().goOffline();
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                FirebaseDatabase.getInstance().goOffline();
            }
        });
    }

    private void setupRecyclerView() {
        adapter = new PrescriptionAdapter(this);
        binding.rvSavedPrescriptions.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSavedPrescriptions.setAdapter(adapter);
    }

    private void loadPrescriptions(String query) {
        listExecutor.execute(() -> {
            AppDatabase db = AppDatabase.getInstance(this);
            // The search text is wrapped in % on both sides before it reaches the DAO, e.g. "ra"
            // becomes "%ra%".
            List<Prescription> list = query.isEmpty() ?
                    db.prescriptionDao().getAllPrescriptions() :
                    db.prescriptionDao().searchPrescriptions("%" + query + "%");
            runOnUiThread(() -> adapter.setPrescriptions(list));
        });
    }

    @Override
    public void onEdit(Prescription prescription) {
        Intent intent = new Intent(this, CreatePrescriptionActivity.class);
        // CreatePrescriptionActivity receives the prescription's id under PRESCRIPTION_ID; the
        // Create New button sends no such extra.
        intent.putExtra("PRESCRIPTION_ID", prescription.id);
        startActivity(intent);
    }

    @Override
    public void onDelete(Prescription prescription) {
        // Asks for confirmation first; Cancel has a null listener, so it only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("Delete Prescription")
                .setMessage("Are you sure you want to delete " + prescription.patientName + "'s prescription?")
                .setPositiveButton("Delete", (dialog, which) -> {
                    // The delete runs on its own new thread, and loadPrescriptions is queued only
                    // after delete returns, so the refreshed, unfiltered list no longer holds the
                    // removed row.
                    Executors.newSingleThreadExecutor().execute(() -> {
                        AppDatabase.getInstance(this).prescriptionDao().delete(prescription);
                        loadPrescriptions("");
                    });
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void onDownload(Prescription prescription) {
        // Navigate to edit/preview screen to generate PDF
        onEdit(prescription);
        Toast.makeText(this, "Opening to download...", Toast.LENGTH_SHORT).show();
    }
}
