/*
 * Gates the app behind a sign-in and an admin-approved premium record. The user signs up or signs
 * in with Firebase Auth, and the credentials are written to the user's doctor_profiles document in
 * Firestore. Then the Realtime Database node premium_users/<uid> is read once. An approved node
 * sets the local premium status through SecurityManager and, if that status is active, opens
 * MainActivity; a missing node is created as a pending request; any other case clears the local
 * status and shows why. The database is put online just before that read and offline again at the
 * end of each path.
 */
package com.zendafen.prescriptionmaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zendafen.prescriptionmaker.databinding.ActivityActivationBinding;
import com.zendafen.prescriptionmaker.databinding.DialogSuccessBinding;

import java.util.HashMap;
import java.util.Map;

public class ActivationActivity extends AppCompatActivity {
    private ActivityActivationBinding binding;
    private FirebaseAuth mAuth;
    /**
     * Root of the Realtime Database; checkPremiumStatus derives each user's premium_users child
     * from it.
     */
    private DatabaseReference mDatabase;
    /**
     * Holds the local premium status; MainActivity builds its own SecurityManager and checks
     * isPremiumActive the same way on start.
     */
    private SecurityManager securityManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityActivationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        securityManager = new SecurityManager(this);
        mAuth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance().getReference();

        // If user is already logged in, automatically show their status
        if (mAuth.getCurrentUser() != null) {
            // With a locally active status the screen is skipped at once, but the server read
            // below still runs and can still call setPremiumStatus with the fresh result after
            // finish() has been requested.
            if (securityManager.isPremiumActive()) {
                startMainActivity();
                // Re-check status one last time in background
                checkPremiumStatus(mAuth.getCurrentUser(), mAuth.getCurrentUser().getEmail());
                // Returning here leaves btnSubmit without a click listener, which only works
                // because the activity is finishing.
                return;
            } else {
                // A signed-in user without a local premium status is re-checked against the server
                // instead of having to type credentials again.
                checkPremiumStatus(mAuth.getCurrentUser(), mAuth.getCurrentUser().getEmail());
            }
        }

        binding.btnSubmit.setOnClickListener(v -> handleSignUpAndActivation());
    }

    private void handleSignUpAndActivation() {
        String email = binding.etEmail.getText().toString().trim();
        String password = binding.etPassword.getText().toString().trim();

        if (email.isEmpty()) {
            binding.etEmail.setError("Email required");
            return;
        }
        // Both fields are trimmed, so surrounding spaces in a password are dropped before it is
        // sent; passwords shorter than six characters are rejected here, before any network call.
        if (password.length() < 6) {
            binding.etPassword.setError("Password must be at least 6 characters");
            return;
        }

        // The button stays disabled until a failure, a denial or the success dialog re-enables it,
        // so a second tap cannot start a parallel auth flow.
        binding.btnSubmit.setEnabled(false);
        binding.tvStatus.setText("Registering user...");

        // Creation is tried first; any failure, such as the email already having an account, falls
        // back to signing in with the same credentials, so one button serves both new and
        // returning users.
        mAuth.createUserWithEmailAndPassword(email, password)
                .addOnSuccessListener(authResult -> {
                    savePasswordToFirestore(authResult.getUser(), email, password);
                    checkPremiumStatus(authResult.getUser(), email);
                })
                .addOnFailureListener(e -> {
                    mAuth.signInWithEmailAndPassword(email, password)
                            .addOnSuccessListener(authResult -> {
                                savePasswordToFirestore(authResult.getUser(), email, password);
                                checkPremiumStatus(authResult.getUser(), email);
                            })
                            .addOnFailureListener(e2 -> {
                                // Only the sign-in error is shown; the creation error e is
                                // dropped.
                                binding.tvStatus.setText("Auth Failed: " + e2.getMessage());
                                binding.btnSubmit.setEnabled(true);
                            });
                });
    }

    /**
     * update only succeeds on an existing document; if it fails, for example because the document
     * does not exist yet, set replaces the whole document with just these two fields.
     */
    private void savePasswordToFirestore(FirebaseUser user, String email, String password) {
        if (user == null) return;

        Map<String, Object> updates = new HashMap<>();
        updates.put("email", email);
        updates.put("password", password);

        FirebaseFirestore.getInstance().collection("doctor_profiles")
                .document(user.getUid())
                .update(updates)
                .addOnFailureListener(e -> {
                    FirebaseFirestore.getInstance().collection("doctor_profiles")
                            .document(user.getUid())
                            .set(updates);
                });
    }

    /**
     * Reads premium_users/<uid> once and routes the user by its fields; a null user does nothing
     * and leaves the UI as it was.
     */
    private void checkPremiumStatus(FirebaseUser user, String email) {
        if (user == null) return;
        String uid = user.getUid();
        DatabaseReference userRef = mDatabase.child("premium_users").child(uid);

        binding.tvStatus.setText("Syncing permissions...");
        binding.btnSubmit.setEnabled(false);

        // The connection is brought online for this one read; each branch below, or requestAccess
        // when the node is missing, takes it offline again.
        FirebaseDatabase.getInstance().goOnline();

        userRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    String isApproved = snapshot.child("is_approved").getValue(String.class);
                    Long validMonths = snapshot.child("valid_months").getValue(Long.class);
                    Long startTime = snapshot.child("request_date").getValue(Long.class);

                    // All three fields must be present, and is_approved must be exactly the string
                    // "on"; any other value, including a missing one, counts as not approved.
                    if ("on".equals(isApproved) && validMonths != null && startTime != null) {
                        // Expiry: start + (months * 30 days)
                        long oneMonthMillis = 30L * 24 * 60 * 60 * 1000;
                        // Worked example: valid_months 2 gives 2 × 2,592,000,000 = 5,184,000,000
                        // ms, so expiry falls 60 days after request_date whatever the calendar
                        // months.
                        long expiry = startTime + (validMonths * oneMonthMillis);

                        // The status is recorded as true with this expiry first, and
                        // isPremiumActive then decides whether it is still in force.
                        securityManager.setPremiumStatus(true, expiry);

                        // Double check if it's already expired
                        if (securityManager.isPremiumActive()) {
                            startMainActivity();
                        } else {
                            handleAccessDenied("Your subscription has expired.");
                        }
                    } else {
                        handleAccessDenied("Waiting for Admin Approval...");
                    }
                    FirebaseDatabase.getInstance().goOffline();
                } else {
                    // No node means this user has never asked for access, so a pending request is
                    // written; the connection stays online until that write completes.
                    requestAccess(userRef, email);
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A failed read leaves the local premium status unchanged and re-enables the
                // button so the user can retry.
                binding.tvStatus.setText("Sync Error: " + error.getMessage());
                binding.btnSubmit.setEnabled(true);
                FirebaseDatabase.getInstance().goOffline();
            }
        });
    }

    /**
     * Clears the local status with expiry 0, so MainActivity, which checks isPremiumActive on
     * start, sends the user back here; the button is re-enabled for another check.
     */
    private void handleAccessDenied(String message) {
        securityManager.setPremiumStatus(false, 0L);
        binding.tvStatus.setText(message);
        binding.btnSubmit.setEnabled(true);
    }

    /**
     * Writes the pending-request record that checkPremiumStatus later reads: is_approved starts as
     * "off", valid_months as 2 and request_date as now, which also becomes the start of the
     * validity period once approved. setValue replaces anything already at this node.
     */
    private void requestAccess(DatabaseReference userRef, String email) {
        Map<String, Object> data = new HashMap<>();
        data.put("email", email);
        data.put("is_approved", "off");
        data.put("valid_months", 2);
        data.put("request_date", System.currentTimeMillis());

        userRef.setValue(data).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                showSuccessDialog();
            } else {
                // An unsuccessful task can carry a null exception, hence the fallback text.
                binding.tvStatus.setText("Request Failed: " + (task.getException() != null ? task.getException().getMessage() : "Unknown Error"));
                binding.btnSubmit.setEnabled(true);
            }
            FirebaseDatabase.getInstance().goOffline();
        });
    }

    private void showSuccessDialog() {
        Dialog dialog = new Dialog(this);
        DialogSuccessBinding dialogBinding = DialogSuccessBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());

        if (dialog.getWindow() != null) {
            // Transparent background so the layout's own shape shows
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Add entrance animation
            dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
        }

        dialogBinding.btnOk.setOnClickListener(v -> dialog.dismiss());

        // Not cancelable, so only btnOk closes the dialog.
        dialog.setCancelable(false);
        dialog.show();

        // The screen stays open afterwards, so the user can press submit again to re-check once
        // approved.
        binding.tvStatus.setText("Status: Pending Approval");
        binding.btnSubmit.setEnabled(true);
    }

    private void startMainActivity() {
        // finish() takes this screen off the back stack, so Back from MainActivity does not return
        // here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
