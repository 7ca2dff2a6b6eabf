/*
 * Robolectric tests of the doctor profile screen, opened by clicking the main screen's profile
 * card after premium is activated. They seed the local profile table or the Firestore document
 * doctor_profiles/<uid>, then check what the form loads, that a blank name blocks saving, and that
 * saving writes the local row, a signature file and a cloud copy. Loading and saving may finish
 * after the call that starts them, so tests poll with waitFor, either for a field value or for the
 * activity to finish.
 */
package com.zendafen.prescriptionmaker;

import static com.zendafen.prescriptionmaker.AppStart.startApp;
import static com.zendafen.prescriptionmaker.AppStart.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zendafen.prescriptionmaker.database.DoctorProfile;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ProfileActivityTest extends AppHarness {

    @Before
    public void unlock() {
        activatePremium();
    }

    /** The profile screen as the main screen's header card opens it. */
    private static Activity openProfile() {
        Activity main = startApp();
        main.findViewById(R.id.profileCard).performClick();
        return follow(main);
    }

    private static TextView field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static DoctorProfile stored() {
        return db(d -> d.doctorProfileDao().getProfile());
    }

    /**
     * Writes a profile row straight to the database, bypassing the screen; designation is always
     * MBBS, which the first test expects back in the form.
     */
    private static void saveProfile(String name, String signaturePath) {
        DoctorProfile profile = new DoctorProfile();
        profile.name = name;
        profile.designation = "MBBS";
        profile.signaturePath = signaturePath;
        db(d -> { d.doctorProfileDao().insert(profile); return null; });
    }

    /**
     * One straight stroke from (10,10) to (80,40), sent as down, move and up events 10 ms apart,
     * so the signature pad holds a drawing.
     */
    private static void drawStroke(View pad) {
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 80, 40, 0));
    }

    private static DocumentReference cloudCopy() {
        // Keyed by the signed-in user's uid; tests call it only after
        // createUserWithEmailAndPassword has signed a user in.
        return FirebaseFirestore.getInstance().collection("doctor_profiles").document(FirebaseAuth.getInstance().getUid());
    }

    @Test
    public void savedProfileFillsTheFormAndAnEmptyNameIsRefused() {
        saveProfile("Dr. Ayesha Rahman", null);
        Activity profile = openProfile();
        waitFor(() -> field(profile, R.id.etName).getText().toString().equals("Dr. Ayesha Rahman"));
        assertEquals("MBBS", field(profile, R.id.etDesignation).getText().toString());

        // A single space: the name check is expected to trim, so whitespace alone counts as empty.
        field(profile, R.id.etName).setText(" ");
        profile.findViewById(R.id.btnSave).performClick();
        assertEquals("Name is required", field(profile, R.id.etName).getError().toString());
        // Refusal leaves the screen open and the stored row unchanged.
        assertFalse(profile.isFinishing());
        assertEquals("Dr. Ayesha Rahman", stored().name);
    }

    @Test
    public void saveStoresProfileSignatureAndCloudCopy() {
        // Creating the account also signs it in, which supplies the email checked on the saved row
        // and the uid for the cloud copy.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("doc@example.com", "secret1");
        Activity profile = openProfile();
        field(profile, R.id.etName).setText("Dr. Ayesha Rahman");
        field(profile, R.id.etChamberName).setText("City Care Clinic");
        drawStroke(profile.findViewById(R.id.signatureView));
        profile.findViewById(R.id.btnSave).performClick();
        waitFor(profile::isFinishing);

        DoctorProfile saved = stored();
        assertEquals(1, saved.id);
        assertEquals("City Care Clinic", saved.chamberName);
        assertEquals("doc@example.com", saved.email);
        assertTrue(new File(saved.signaturePath).isFile());
        Map<String, Object> cloud = cloudCopy().get().getResult().getData();
        assertEquals("Dr. Ayesha Rahman", cloud.get("name"));
        // The cloud copy must leave out the local signature file path and any password.
        assertFalse(cloud.containsKey("signaturePath"));
        assertFalse(cloud.containsKey("password"));
    }

    @Test
    public void signedInWithoutLocalProfileStoresTheCloudCopy() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("doc@example.com", "secret1");
        Map<String, Object> cloud = new HashMap<>();
        cloud.put("name", "Dr. Ayesha Rahman");
        cloud.put("mobile", "01700000000");
        cloudCopy().set(cloud);
        Activity profile = openProfile();
        waitFor(() -> field(profile, R.id.etMobile).getText().toString().equals("01700000000"));
        // With no local row, the cloud fields are saved locally; the signature path stays null
        // because the cloud copy has none.
        assertEquals("Dr. Ayesha Rahman", stored().name);
        assertNull(stored().signaturePath);
    }

    @Test
    public void clearedSignatureKeepsTheEarlierOne() {
        saveProfile("Dr. Ayesha Rahman", "/sdcard/old-signature.png");
        Activity profile = openProfile();
        waitFor(() -> field(profile, R.id.etName).getText().length() > 0);
        // Drawing and then clearing leaves the pad empty, so saving must keep the stored path
        // rather than write a new signature or clear it.
        drawStroke(profile.findViewById(R.id.signatureView));
        profile.findViewById(R.id.btnClearSignature).performClick();
        profile.findViewById(R.id.btnSave).performClick();
        waitFor(profile::isFinishing);
        assertEquals("/sdcard/old-signature.png", stored().signaturePath);
    }
}
