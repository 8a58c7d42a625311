package com.mibenia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the host's part only. It launches the manifest's launcher activity
 * as a device would, with the permissions the manifest asks for granted, follows the activities
 * the app starts until one shows a screen, prints that screen and writes a screenshot of it.
 * Not part of the test command: run it with `mvn -B test -Dtest=AppStart`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        PackageManager pm = app().getPackageManager();
        PackageInfo info = pm.getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) shadowOf(app()).grantPermissions(info.requestedPermissions);

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo launcher = pm.resolveActivity(intent, 0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity activity = start(intent);
        Fragment[] screen = new Fragment[1];
        for (int hops = 0; screen[0] == null && hops < 5; hops++) {
            Activity current = activity;
            waitUntil("the app to show a screen or open another activity",
                    () -> (screen[0] = shownScreen(current)) != null || shadowOf(current).peekNextStartedActivity() != null);
            if (screen[0] == null) activity = start(shadowOf(current).getNextStartedActivity());
        }
        // the first screen may route on to the one the user's state asks for
        Activity last = activity;
        for (int i = 0; i < 50; i++) waitUntil("the screen to settle", () -> (screen[0] = shownScreen(last)) != null);
        System.out.println("App start: " + activity.getClass().getSimpleName() + " shows " + screen[0].getClass().getSimpleName());

        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The fragment a navigation host of the activity shows, if any. */
    private static Fragment shownScreen(Activity activity) {
        if (!(activity instanceof FragmentActivity)) return null;
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof NavHostFragment) {
                Fragment shown = f.getChildFragmentManager().getPrimaryNavigationFragment();
                if (shown != null && shown.getView() != null) return shown;
            }
        }
        return null;
    }
}
