/*
 * Tests the main screen behind the premium gate, which activatePremium unlocks before each test.
 * Rows are written straight into the database and must appear in the saved list, newest first. The
 * search field filters them by patient name, and delete removes a row only after the dialog is
 * confirmed. The header shows the stored profile, or a prompt when there is none, and clicking it
 * starts ProfileActivity.
 */
package com.zendafen.prescriptionmaker;

import static com.zendafen.prescriptionmaker.AppStart.startApp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zendafen.prescriptionmaker.database.DoctorProfile;
import com.zendafen.prescriptionmaker.database.Prescription;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppHarness {

    @Before
    public void unlock() {
        // Without premium the launcher stops at ActivationActivity, so every test needs this
        // before startApp.
        activatePremium();
    }

    private static void save(String patientName, String date) {
        Prescription p = new Prescription();
        p.patientName = patientName;
        p.date = date;
        db(d -> d.prescriptionDao().insert(p));
    }

    /** The patient names that the list shows, top first. */
    private static String names(RecyclerView list) {
        // Measuring and laying out in a fixed 1000 by 2000 box makes the RecyclerView attach child
        // views for its items, so their text can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.tvPatientName)).getText()).append(';');
        }
        return names.toString();
    }

    @Test
    public void listsNewestFirstAndSearchFiltersByPatientName() {
        save("Rahim Uddin", "01/12/2026");
        save("Karima Begum", "02/12/2026");
        Activity main = startApp();
        RecyclerView list = main.findViewById(R.id.rvSavedPrescriptions);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Highest id first, so the later save is on top and its date shows in the first row.
        assertEquals("Karima Begum;Rahim Uddin;", names(list));
        assertEquals("02/12/2026", ((TextView) list.getChildAt(0).findViewById(R.id.tvPrescriptionDate)).getText());

        ((TextView) main.findViewById(R.id.etSearch)).setText("rahim");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Rahim Uddin;", names(list));
    }

    @Test
    public void deleteAfterConfirmationRemovesThePrescription() {
        save("Rahim Uddin", "01/12/2026");
        Activity main = startApp();
        RecyclerView list = main.findViewById(R.id.rvSavedPrescriptions);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Called only for its layout side effect, so the first row's view exists to click.
        names(list);
        list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, (int) db(d -> d.prescriptionDao().getAllPrescriptions().size()));
    }

    @Test
    public void headerShowsTheProfileAndOpensIt() {
        Activity main = startApp();
        // With no profile row stored, the header shows this prompt instead of a name.
        waitFor(() -> text(main, R.id.tvDoctorName).equals("Set Your Profile"));

        DoctorProfile profile = new DoctorProfile();
        profile.name = "Dr. Ayesha Rahman";
        profile.designation = "MBBS, FCPS (Medicine)";
        // insert returns nothing, so the lambda returns null to fit db's Function type.
        db(d -> { d.doctorProfileDao().insert(profile); return null; });
        Activity again = startApp();
        waitFor(() -> text(again, R.id.tvDoctorName).equals("Dr. Ayesha Rahman"));
        assertEquals("MBBS, FCPS (Medicine)", text(again, R.id.tvDoctorDesignation));

        again.findViewById(R.id.profileCard).performClick();
        // The click only records a started intent; its target class is compared without launching
        // ProfileActivity.
        assertEquals(ProfileActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
