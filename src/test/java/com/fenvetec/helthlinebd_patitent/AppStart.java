/*
 * Launches LoginActivity under Robolectric with native graphics on a fixed 360x640dp xhdpi screen,
 * against the backend that AppTest starts before each test. It runs pending main-looper work,
 * draws the window's decor view into a bitmap saved as a PNG, then walks the view tree to gather
 * visible texts and input hints and writes them to a text file and standard output.
 */
package com.fenvetec.helthlinebd_patitent;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetec.helthlinebd_patitent.activity.LoginActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (mvn test -Pstart): the launcher activity under Robolectric against the
 * backend on loopback, its screen written to target/screen.png and its texts to target/screen.txt.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws IOException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs queued main-looper work before the screen is drawn, so the capture shows the
        // settled state.
        idle();
        View screen = login.getWindow().getDecorView();
        // The bitmap takes the decor view's size; the qualifier's 360x640dp at xhdpi's factor of 2
        // comes to 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> shown = new ArrayList<>();
        collect(screen, shown);
        String texts = String.join("\n", shown);
        Files.write(Paths.get("target/screen.txt"), texts.getBytes(StandardCharsets.UTF_8));
        System.out.println("Screen of " + login.getClass().getSimpleName() + " (target/screen.png):\n" + texts);
    }

    /** The texts a person sees: each text, and each input field's hint in brackets. */
    private static void collect(View view, List<String> shown) {
        // A TextInputLayout with a hint adds only its bracketed hint. Its children are still
        // visited, so the typed text of its inner field is collected too when it is non-empty.
        if (view instanceof TextInputLayout && ((TextInputLayout) view).getHint() != null) {
            shown.add("[" + ((TextInputLayout) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
