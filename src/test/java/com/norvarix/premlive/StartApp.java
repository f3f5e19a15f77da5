/*
 * Starts the app as Android would and walks the chain of activities it launches. launch builds
 * SplashActivity with full setup, and follow turns each intent queued on the application shadow
 * into a built activity. Every controller is added to the static controllers list, which the other
 * helpers use to drive lifecycles; the list grows across calls within one class loader. start,
 * also run from main, prints each screen's visible texts and saves a PNG of its window.
 */
package com.norvarix.premlive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.norvarix.premlive.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way Android does, under Robolectric: the manifest's App, then the launcher
 * SplashActivity, then each activity the app starts from there, printing every screen it reaches
 * and saving a PNG of its window to target/screens/<activity>.png.
 * The backend stand-in must be running (README); -Dbackend.url (set in pom.xml) points the app at it.
 * Run: mvn -B test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // Runs only the start test, through JUnitCore with the Robolectric runner, so the sandbox
        // is still set up.
        Result result = new JUnitCore().run(Request.method(StartApp.class, "start"));
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Exit status 0 only when the test passed, so the build sees a failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws IOException {
        File folder = new File("target/screens");
        folder.mkdirs();
        for (Activity activity : launch()) {
            View window = activity.getWindow().getDecorView();
            // Named by simple class name, so a screen launched twice overwrites its earlier PNG.
            File png = new File(folder, activity.getClass().getSimpleName() + ".png");
            System.out.println("screen: " + activity.getClass().getName() + " (" + png + ")");
            printTexts(window, "  ");
            // createBitmap rejects a zero width or height, so a window not yet laid out gets a 1x1
            // bitmap instead.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(window.getWidth(), 1), Math.max(window.getHeight(), 1), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless; the quality 100 is ignored for it.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** The controllers of the launched screens, so a test can move them through their lifecycle as Android does. */
    public static final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /** Launches SplashActivity and follows the activities the app starts, in order. */
    public static List<Activity> launch() {
        // FileDownloader (video preloads) binds its service, which Android starts from the library's manifest; Robolectric needs it given.
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Registers the FileDownloader service's binder for its component, so the app's
        // bindService gets it without starting a service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
        List<Activity> screens = new ArrayList<>();
        // setup runs create, start, postCreate, resume and visible, as a launcher start does.
        controllers.add(Robolectric.buildActivity(SplashActivity.class).setup());
        // The newest controller is always last in the list.
        screens.add(controllers.get(controllers.size() - 1).get());
        // Screens that the splash started during its setup are collected next.
        screens.addAll(follow());
        return screens;
    }

    /**
     * Builds each activity the app has started since, in order. As on Android, a singleTop activity
     * already on top gets the intent (onNewIntent) instead of a second copy.
     */
    public static List<Activity> follow() {
        List<Activity> screens = new ArrayList<>();
        // Running due main-looper tasks first lets posted startActivity calls happen before the
        // queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        // Each intent returned is removed from the queue; at most 8 screens are built per call,
        // which caps screens that keep starting one another.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && screens.size() < 8) {
            // An intent with no component is skipped; it is still consumed and does not count
            // toward the 8.
            if (next.getComponent() == null) continue; // another app's screen (a browser, a store)
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                // The top is the last-built screen that is not finishing.
                ActivityController<? extends Activity> top = controllers.stream().filter(c -> !c.get().isFinishing())
                        .reduce((a, b) -> b).orElse(null);
                // A new intent goes to onNewIntent only when the same class is on top and the
                // manifest declares singleTop: MainActivity on top with a singleTop intent for
                // MainActivity builds no new screen.
                if (top != null && top.get().getClass() == type && RuntimeEnvironment.getApplication().getPackageManager()
                        .getActivityInfo(next.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
                    top.newIntent(next);
                    continue;
                }
                // Built with the started intent, so getIntent in the new screen returns it.
                controllers.add(Robolectric.buildActivity(type, next).setup());
                screens.add(controllers.get(controllers.size() - 1).get());
                // Idling after each build lets this screen queue its own starts before the loop
                // reads the queue again.
                shadowOf(Looper.getMainLooper()).idle();
            } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return screens;
    }

    /**
     * Prints the text of every visible, non-empty TextView under view, depth-first.
     */
    private static void printTexts(View view, String indent) {
        // A hidden or gone view is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children keep the same indent, so the output is flat.
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
