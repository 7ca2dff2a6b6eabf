/*
 * Exercises the new-prescription form through its widgets. Medicine rows are added, edited and
 * deleted in llMedicineContainer, and saving writes one prescriptions row whose medicines column
 * holds a JSON array. Editing a saved item from the main list updates that same row. Other tests
 * cover the medicine autocomplete: its source is the seeded medicine table, two fallback names are
 * used when that table is empty, and an online search goes to a local HTTP server whose address
 * arrives through the drug.suggestions.url system property.
 */
package com.zendafen.prescriptionmaker;

import static com.zendafen.prescriptionmaker.AppStart.follow;
import static com.zendafen.prescriptionmaker.AppStart.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.sun.net.httpserver.HttpServer;
import com.zendafen.prescriptionmaker.database.DatabaseInitializer;
import com.zendafen.prescriptionmaker.database.Prescription;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import standin.DrugSuggestionServer;

public class CreatePrescriptionActivityTest extends AppHarness {

    /**
     * The exact JSON expected for the two rows createPrescription adds: keys in name, dosage,
     * instruction order, with the empty instruction kept as an empty string.
     */
    private static final String MEDICINES =
            "[{\"name\":\"Seclo 20mg\",\"dosage\":\"1+0+1\",\"instruction\":\"After meal\"},"
            + "{\"name\":\"Napa 500mg\",\"dosage\":\"1+1+1\",\"instruction\":\"\"}]";

    private HttpServer server;

    /**
     * Clearing the property and stopping the server after each test keeps the next test from
     * reaching a server that is gone.
     */
    @After
    public void stopServer() {
        System.clearProperty("drug.suggestions.url");
        if (server != null) server.stop(0);
    }

    private static int medicineCount() {
        return db(d -> d.medicineDao().getCount());
    }

    /** Waits for the start's seeding and gives the number of seeded medicines. */
    private static int seeded() {
        // Seeding starts with the app on its own thread and gives no callback, so polling the
        // count is the only way to see it finish.
        waitFor(() -> medicineCount() > 0);
        return medicineCount();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static List<String> texts(View v, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(((TextView) v.findViewById(id)).getText().toString());
        return texts;
    }

    private static ViewGroup rows(Activity a) {
        return a.findViewById(R.id.llMedicineContainer);
    }

    private static List<String> suggestions(Activity a) {
        ListAdapter adapter = ((AutoCompleteTextView) a.findViewById(R.id.acMedicine)).getAdapter();
        List<String> names = new ArrayList<>();
        // A null adapter, before any suggestions load, yields an empty list instead of an
        // exception.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) names.add((String) adapter.getItem(i));
        return names;
    }

    private static List<Prescription> saved() {
        return db(d -> d.prescriptionDao().getAllPrescriptions());
    }

    /** Fills the whole form with two medicines and saves it. */
    private static Activity createPrescription() {
        Activity a = openNewPrescription();
        type(a, R.id.etPatientName, "Rahim");
        type(a, R.id.etAge, "5");
        ((AutoCompleteTextView) a.findViewById(R.id.spinnerAgeUnit)).setText("Months", false);
        type(a, R.id.etCC, "Fever");
        type(a, R.id.etOE, "Temp 101F");
        type(a, R.id.etAdvice, "Rest");
        addMedicine(a, "Seclo 20mg", "1+0+1", "After meal");
        addMedicine(a, "Napa 500mg", "1+1+1", "");
        a.findViewById(R.id.btnSavePrescription).performClick();
        // The save runs off the main thread, so the test polls until the single row appears.
        waitFor(() -> saved().size() == 1);
        return a;
    }

    private static void clickSearch(Activity a, String query) {
        type(a, R.id.acMedicine, query);
        // The end icon of medicineInputLayout is what starts the online search for the typed text.
        a.findViewById(R.id.medicineInputLayout)
                .findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
    }

    private void pointAtServer() throws Exception {
        // Port 0 lets the system pick a free port, and url gives the address the app will read
        // from the property.
        server = DrugSuggestionServer.start(0);
        System.setProperty("drug.suggestions.url", DrugSuggestionServer.url(server));
    }

    @Test
    public void newPrescriptionWithTwoMedicinesSavesOneRow() {
        Activity a = createPrescription();
        assertEquals("Prescription Saved Locally", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        Prescription p = saved().get(0);
        // Age is stored as number and unit joined by a space, and the two medicine rows become the
        // MEDICINES JSON.
        assertEquals(List.of("Rahim", "5 Months", "Fever", "Temp 101F", "Rest", MEDICINES),
                List.of(p.patientName, p.age, p.cc, p.oe, p.advice, p.medicines));
    }

    @Test
    public void emptyMedicineAndPatientNamesAreRefused() {
        Activity a = openNewPrescription();
        addMedicine(a, " ", "1+0+1", "");
        // A name of only whitespace counts as empty: the error lands on the input layout and no
        // row is added.
        assertEquals("Enter medicine name", ((TextInputLayout) a.findViewById(R.id.medicineInputLayout)).getError());
        assertEquals(0, rows(a).getChildCount());

        addMedicine(a, "Seclo 20mg", "1+0+1", "");
        a.findViewById(R.id.btnSavePrescription).performClick();
        // The patient name is checked at save time, so the activity stays open, nothing is stored
        // and the added row remains.
        assertEquals("Enter patient name", ((TextView) a.findViewById(R.id.etPatientName)).getError());
        assertFalse(a.isFinishing());
        assertEquals(1, rows(a).getChildCount());
        assertTrue(saved().isEmpty());
    }

    @Test
    public void medicineRowsAreEditedAndDeleted() {
        Activity a = openNewPrescription();
        addMedicine(a, "Seclo 20mg", "1+0+1", "After meal");
        addMedicine(a, "Napa 500mg", "1+1+1", "");
        rows(a).getChildAt(0).findViewById(R.id.btnEdit).performClick();
        assertEquals("Seclo 20mg", text(a, R.id.acMedicine));
        type(a, R.id.etDosage, "0+0+1");
        a.findViewById(R.id.btnAddMedicine).performClick();
        // Rows read "index. name (dosage)". Editing replaces the row in place instead of appending
        // a new one.
        assertEquals(List.of("1. Seclo 20mg (0+0+1)"), texts(rows(a).getChildAt(0), R.id.tvMedicineName));

        rows(a).getChildAt(1).findViewById(R.id.btnDelete).performClick();
        assertEquals(1, rows(a).getChildCount());

        // Deleting a row above the one being edited leaves the edit on that medicine.
        addMedicine(a, "Napa 500mg", "1+1+1", "");
        rows(a).getChildAt(1).findViewById(R.id.btnEdit).performClick();
        // After this delete the edited row moves from index 1 to 0, and the pending edit must
        // still point at it.
        rows(a).getChildAt(0).findViewById(R.id.btnDelete).performClick();
        type(a, R.id.etDosage, "1+0+0");
        a.findViewById(R.id.btnAddMedicine).performClick();
        assertEquals(1, rows(a).getChildCount());
        assertEquals(List.of("1. Napa 500mg (1+0+0)"), texts(rows(a).getChildAt(0), R.id.tvMedicineName));
    }

    @Test
    public void editReopensSavedPrescriptionAndUpdatesSameRow() {
        createPrescription();
        int id = saved().get(0).id;
        RecyclerView list = startApp().findViewById(R.id.rvSavedPrescriptions);
        // The list loads from the database in the background, so the test waits until position 0
        // is bound before clicking.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnEdit).performClick();
        // The list's context is the main activity, whose last started intent opens the edit form.
        Activity a = follow((Activity) list.getContext());
        waitFor(() -> text(a, R.id.etPatientName).equals("Rahim"));
        // Every field is refilled from the saved row: the age is split back into number and unit,
        // and the date is kept exactly as stored.
        assertEquals(List.of("5", "Months", saved().get(0).date, "Fever", "Temp 101F", "Rest"), texts(
                a.getWindow().getDecorView(), R.id.etAge, R.id.spinnerAgeUnit, R.id.etDate, R.id.etCC, R.id.etOE, R.id.etAdvice));
        // A non-empty instruction is shown on its own line after an arrow. The second row, whose
        // instruction is empty, is only checked by its name line.
        assertEquals(List.of("1. Seclo 20mg (1+0+1)", "\u27a4 After meal"),
                texts(rows(a).getChildAt(0), R.id.tvMedicineName, R.id.tvInstruction));
        assertEquals(List.of("2. Napa 500mg (1+1+1)"), texts(rows(a).getChildAt(1), R.id.tvMedicineName));

        type(a, R.id.etPatientName, "Rahim Uddin");
        a.findViewById(R.id.btnSavePrescription).performClick();
        waitFor(() -> saved().get(0).patientName.equals("Rahim Uddin"));
        assertEquals(1, saved().size());
        // Keeping the same id and a single row shows the save updated the row rather than
        // inserting a new one.
        assertEquals(id, saved().get(0).id);
    }

    @Test
    public void seededMedicinesFillAutocompleteOnce() throws Exception {
        int count = seeded();
        Activity a = openNewPrescription();
        // Once the background load finishes, the autocomplete holds exactly the seeded names.
        waitFor(() -> suggestions(a).size() == count);
        assertTrue(suggestions(a).contains("Seclo 20mg"));

        DatabaseInitializer.initializeDatabase(RuntimeEnvironment.getApplication());
        Thread.sleep(500); // a second start gives no signal to wait for
        // The repeated call finds the table non-empty, so the count stays the same.
        assertEquals(count, medicineCount());
    }

    @Test
    public void emptyMedicineTableFallsBackToTwoNamesUntilSeeded() {
        int count = seeded();
        // deleteAll returns nothing, so the lambda returns null to fit db's Function type.
        db(d -> { d.medicineDao().deleteAll(); return null; });
        Activity a = openNewPrescription();
        waitFor(() -> suggestions(a).size() == 2);
        // With no stored medicines the form falls back to exactly these two names, in this order.
        assertEquals(List.of("Ace 500mg", "Napa 500mg"), suggestions(a));

        // The table is now empty, so seeding runs again and restores the original count.
        DatabaseInitializer.initializeDatabase(RuntimeEnvironment.getApplication());
        waitFor(() -> medicineCount() == count);
    }

    @Test
    public void onlineSearchAddsAndStoresNewNamesOnce() throws Exception {
        pointAtServer();
        int count = seeded();
        Activity a = openNewPrescription();
        waitFor(() -> suggestions(a).size() == count);
        clickSearch(a, "omepra");
        // Online results are merged into the suggestions and also stored in the medicine table.
        waitFor(() -> suggestions(a).containsAll(List.of("Omeprazole 20mg", "Esomeprazole 40mg")));
        waitFor(() -> db(d -> d.medicineDao().getMedicine("Esomeprazole", "40mg")) != null);
        assertNotNull(db(d -> d.medicineDao().getMedicine("Omeprazole", "20mg")));

        // Pantoprazole is new and comes last, so once it is stored the repeated names were checked.
        clickSearch(a, "prazole");
        waitFor(() -> db(d -> d.medicineDao().getMedicine("Pantoprazole", "40mg")) != null);
        // count + 3 counts Omeprazole, Esomeprazole and Pantoprazole once each, so names the
        // second search returned again were not stored a second time.
        assertEquals(count + 3, medicineCount());
        assertEquals(count + 3, suggestions(a).size());
    }

    @Test
    public void searchToastsEmptyQueryNoResultsAndFailure() throws Exception {
        Activity a = openNewPrescription();
        clickSearch(a, "");
        // An empty query is refused with a toast before any request; at this point no server has
        // even been started.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Enter medicine name to search online", ShadowToast.getTextOfLatestToast());

        pointAtServer();
        clickSearch(a, "zzz");
        waitFor(() -> "No results found online".equals(ShadowToast.getTextOfLatestToast()));

        // Binding a socket and closing it gives a port nothing listens on, so the next search
        // fails at connect and the app shows its failure toast.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("drug.suggestions.url", "http://127.0.0.1:" + closed.getLocalPort() + "/search");
        clickSearch(a, "Napa");
        waitFor(() -> "Search failed".equals(ShadowToast.getTextOfLatestToast()));
    }
}
