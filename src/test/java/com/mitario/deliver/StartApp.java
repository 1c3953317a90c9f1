package com.mitario.deliver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mitario.deliver.ui.activity.MainActivity;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: starts the backend stand-in, points the app at it and launches the
 * launcher activity under Robolectric; with -Dstart.user and -Dstart.password it first logs in, so
 * that a login is saved. Prints the texts on screen and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws IOException {
        String user = System.getProperty("start.user");
        if (user != null) {
            login(user, System.getProperty("start.password", "")).finish();
        }
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity shown = launcher;
        Intent next = shadowOf(launcher).getNextStartedActivity();
        if (launcher.isFinishing() && next != null) {
            shown = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        runFor(3000);
        System.out.println("[start] " + shown.getClass().getSimpleName() + ": " + screen(shown));
        View root = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("start.png", "target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
