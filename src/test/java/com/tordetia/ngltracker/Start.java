package com.tordetia.ngltracker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see README): the stand-in server with its data file, the launcher activity, the texts
 * on its screen and a screenshot under target/. With -Dngl.user and -Dngl.password it then signs in
 * and shows the main screen the same way.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppHarness {

    @Test
    public void start() throws Exception {
        // Prints where the app is pointed, so the same URLs can be used by hand.
        System.out.println("Stand-in server: " + server.apiUrl() + " and " + server.directionsUrl());
        Login login = launch();
        show(login, "login-screen");
        String user = System.getProperty("ngl.user");
        // Sign-in happens only when ngl.user is given. A missing password becomes the empty
        // string.
        if (user != null) {
            LoginTracking main = signIn(login, user, System.getProperty("ngl.password", ""));
            // The welcome view has to be gone before the main screen is captured.
            idleUntil(() -> !main.findViewById(R.id.welcomeView).isShown());
            show(main, "main-screen");
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        // Runs pending layout and drawing so the decor view has its final size.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==\n" + texts(decor));
        // createBitmap throws on a zero width or height. At w360dp-h640dp-xhdpi (2 px per dp) the
        // screen is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target directory must exist, or FileOutputStream throws.
        File png = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
