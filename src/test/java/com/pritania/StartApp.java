package com.pritania;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pritania.activity.SplashActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.DisclaimerDialog;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn test -Dtest=StartApp): starts stubs/server, lets Robolectric create
 * MyApplication from the manifest, launches SplashActivity, agrees to the first-run disclaimer and allows
 * the permission prompt, follows the app to MainActivity, prints what each screen shows and saves
 * target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    static {
        System.setProperty("stub.log", "true"); // the server prints each request it answers
    }

    @Test
    public void start() throws Exception {
        SplashActivity splash = launch(SplashActivity.class);
        System.out.println("[SplashActivity] " + texts(splash.getWindow().getDecorView()));
        waitUntil("the disclaimer", () -> dialog(splash, DisclaimerDialog.class) != null);
        View disclaimer = dialog(splash, DisclaimerDialog.class).getView();
        System.out.println("[DisclaimerDialog] " + texts(disclaimer));
        disclaimer.findViewById(R.id.tv_agree).performClick();
        waitUntil("the permission prompt", () -> shadowOf(splash).peekNextStartedActivity() != null);
        answerPermissionPrompt(splash, true);
        waitUntil("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = follow(splash, MainActivity.class);
        waitUntil("the prize list", () -> main.findViewById(R.id.rv_welfare) != null);
        View screen = main.getWindow().getDecorView();
        System.out.println("[MainActivity] " + texts(screen));

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/main-screen.png");
    }
}
