package com.dalrelia.app_Naatsharif;

import static com.dalrelia.app_Naatsharif.TestSupport.launch;
import static com.dalrelia.app_Naatsharif.TestSupport.list;
import static com.dalrelia.app_Naatsharif.TestSupport.rowTexts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the README says (not part of the test run): the naat server stand-in, then
 * the launcher; prints the reciters it lists and saves the screen to target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AndroidListViewActivity launcher = launch();
        ListView list = list(launcher);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println(String.join(" | ", rowTexts(list, i)));
        }
        View screen = launcher.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/launcher.png");
    }
}
