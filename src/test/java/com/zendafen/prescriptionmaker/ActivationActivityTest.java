/*
 * Drives the activation gate from the launcher. Each test submits an email and password on the
 * activation screen, then checks three things: the record the app writes under premium_users for
 * the signed-in uid, the status text, and which activity follows. approve edits that record
 * directly, so a test can move a pending account to approved, expired or revoked, then submit
 * again and watch the app react.
 */
package com.zendafen.prescriptionmaker;

import static com.zendafen.prescriptionmaker.AppStart.startApp;
import static com.zendafen.prescriptionmaker.AppStart.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ActivationActivityTest extends AppHarness {

    /**
     * One day in milliseconds, used to backdate request_date.
     */
    private static final long DAY = 86_400_000L;

    private static void submit(Activity activity, String email, String password) {
        ((TextView) activity.findViewById(R.id.etEmail)).setText(email);
        ((TextView) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnSubmit).performClick();
        // Runs the tasks queued on the main looper so the click's results show before the test
        // reads them.
        idle();
    }

    private static String status(Activity activity) {
        return text(activity, R.id.tvStatus);
    }

    /** Signs up through the launcher's activation screen and returns that screen. */
    private static Activity signUp() {
        Activity activity = startApp();
        submit(activity, "doc@example.com", "secret1");
        return activity;
    }

    private static void approve(long requestDate) {
        String uid = FirebaseAuth.getInstance().getUid();
        // Uses the signed-in uid, so signUp must have run first or getUid gives no user to write
        // under.
        premiumRecord(uid).child("is_approved").setValue("on");
        premiumRecord(uid).child("request_date").setValue(requestDate);
    }

    @Test
    public void launcherWithoutPremiumOpensActivation() {
        assertTrue(startApp() instanceof ActivationActivity);
    }

    @Test
    public void newAccountRequestsAccess() {
        Activity activity = signUp();
        DataSnapshot record = read(premiumRecord(FirebaseAuth.getInstance().getUid()));
        assertEquals("doc@example.com", record.child("email").getValue(String.class));
        assertEquals("off", record.child("is_approved").getValue(String.class));
        // A new request is recorded as pending with a validity of two months.
        assertEquals(Long.valueOf(2), record.child("valid_months").getValue(Long.class));
        assertTrue(record.child("request_date").getValue(Long.class) <= System.currentTimeMillis());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Status: Pending Approval", status(activity));
    }

    @Test
    public void emptyEmailAndShortPasswordAreRefused() {
        Activity activity = startApp();
        submit(activity, "", "secret1");
        assertEquals("Email required", ((TextView) activity.findViewById(R.id.etEmail)).getError().toString());
        submit(activity, "doc@example.com", "12345");
        assertEquals("Password must be at least 6 characters",
                ((TextView) activity.findViewById(R.id.etPassword)).getError().toString());
        // Validation stops both submissions before any account is created.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void wrongPasswordFailsAndPendingRecordWaits() {
        Activity activity = signUp();
        submit(activity, "doc@example.com", "wrong12");
        // A wrong password on the existing account shows the auth error. Resubmitting the right
        // one then finds the record still pending.
        assertTrue(status(activity).startsWith("Auth Failed: "));
        submit(activity, "doc@example.com", "secret1");
        assertEquals("Waiting for Admin Approval...", status(activity));
    }

    @Test
    public void approvedRecordOpensMainUntilItExpires() {
        Activity activity = signUp();
        // A request 61 days old is expected to fall past the two valid months, while one a day
        // old, below, is within them.
        approve(System.currentTimeMillis() - 61 * DAY);
        submit(activity, "doc@example.com", "secret1");
        assertEquals("Your subscription has expired.", status(activity));
        // Expiry must also clear the premium flag stored on the device, not just change the status
        // text.
        assertFalse(new SecurityManager(activity).isPremiumActive());

        approve(System.currentTimeMillis() - DAY);
        submit(activity, "doc@example.com", "secret1");
        // On approval the activation screen finishes and hands over, and follow launches the
        // intent it started last.
        assertTrue(activity.isFinishing());
        assertTrue(follow(activity) instanceof MainActivity);
    }

    @Test
    public void mainShowsBadgeAndSendsBackWhenRecordIsRevoked() {
        Activity activity = signUp();
        approve(System.currentTimeMillis());
        submit(activity, "doc@example.com", "secret1");
        Activity main = follow(activity);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivPremiumBadge).getVisibility());
        assertFalse(main.isFinishing());

        // Revoking the remote record is expected to be noticed at the next start, which clears
        // local premium and routes back to activation.
        premiumRecord(FirebaseAuth.getInstance().getUid()).child("is_approved").setValue("off");
        main = startApp();
        assertTrue(main instanceof ActivationActivity);
        assertFalse(new SecurityManager(RuntimeEnvironment.getApplication()).isPremiumActive());
    }
}
