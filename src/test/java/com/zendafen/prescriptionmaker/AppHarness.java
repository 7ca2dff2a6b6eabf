package com.zendafen.prescriptionmaker;

import static com.zendafen.prescriptionmaker.AppStart.follow;
import static com.zendafen.prescriptionmaker.AppStart.startApp;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zendafen.prescriptionmaker.database.AppDatabase;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/** Starts the app the way the system does and waits for its background work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    /** Each test gets a new Application, so the database singleton of the last one is dropped. */
    @After
    public void closeDatabase() throws Exception {
        waitFor(() -> db(d -> d.medicineDao().getCount()) > 0);
        Field field = AppDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        ((AppDatabase) field.get(null)).close();
        field.set(null, null);
    }

    /** Room refuses the main thread, so tests read and write the database from another one. */
    static <T> T db(Function<AppDatabase, T> work) {
        try {
            return Executors.newSingleThreadExecutor()
                    .submit(() -> work.apply(AppDatabase.getInstance(RuntimeEnvironment.getApplication()))).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the app's background threads made the condition true. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Premium as an approved activation leaves it, set by the test itself. */
    static void activatePremium() {
        new SecurityManager(RuntimeEnvironment.getApplication())
                .setPremiumStatus(true, System.currentTimeMillis() + 86_400_000L);
    }

    /** The new-prescription screen, opened from the main screen behind the gate. */
    static Activity openNewPrescription() {
        activatePremium();
        Activity main = startApp();
        main.findViewById(R.id.btnCreateNew).performClick();
        return follow(main);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void addMedicine(Activity form, String name, String dosage, String instruction) {
        ((TextView) form.findViewById(R.id.acMedicine)).setText(name);
        ((TextView) form.findViewById(R.id.etDosage)).setText(dosage);
        ((TextView) form.findViewById(R.id.etInstruction)).setText(instruction);
        form.findViewById(R.id.btnAddMedicine).performClick();
    }

    static DatabaseReference premiumRecord(String uid) {
        return FirebaseDatabase.getInstance().getReference().child("premium_users").child(uid);
    }

    static DataSnapshot read(DatabaseReference ref) {
        AtomicReference<DataSnapshot> result = new AtomicReference<>();
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) { result.set(snapshot); }
            @Override public void onCancelled(DatabaseError error) { }
        });
        idle();
        return result.get();
    }
}
