package com.pritania;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pritania.core.main.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn test -Dtest=StartApp): starts stubs/server, lets Robolectric create
 * MyApplication from the manifest, launches SplashActivity, agrees to the first-run disclaimer and allows
 * the permission prompt, follows the app to MainActivity, prints the requests the server answers and what
 * the main screen shows, and saves target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    static {
        System.setProperty("stub.log", "true"); // the server prints each request it answers
    }

    @Test
    public void start() throws Exception {
        MainActivity main = startApp();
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
