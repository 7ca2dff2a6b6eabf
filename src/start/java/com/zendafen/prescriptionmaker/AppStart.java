package com.zendafen.prescriptionmaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app inside Robolectric the way the launcher does: resolves the launch intent from the
 * manifest, builds that activity, follows the activities the app hands over to, prints the screen
 * that shows and saves its screenshot as target/screenshot.png. The tests start the app through it.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity activity = startApp();
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen shown: " + activity.getClass().getName() + " (target/screenshot.png)");
    }

    /** The launcher activity, then each activity it hands over to while it finishes. */
    public static Activity startApp() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        while (activity.isFinishing()) activity = follow(activity);
        return activity;
    }

    /** Launches the activity that the given one started last. */
    public static Activity follow(Activity from) {
        return launch(shadowOf(from).getNextStartedActivity());
    }

    /** Creates the activity; one that finishes in onCreate is not resumed, as on a device. */
    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) {
        Class<Activity> type;
        try {
            type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<Activity> controller = Robolectric.buildActivity(type, intent).create();
        if (!controller.get().isFinishing()) controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }
}
