package com.eldaria.as_pet_club;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn test -Dtest=AppStart`. Android's place is taken by Robolectric: the app is launched from its
 * manifest's launcher activity in its App application, against the backend stand-in; the splash runs through, and the
 * screen it leads to is printed with its texts and drawn to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = launch(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        Intent next = started(splash);
        Activity screen = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        runFor("the screen's answers", 3000);

        layout(screen);
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Splash " + splash.getClass().getSimpleName() + " led to " + screen.getClass().getName());
        System.out.println("Texts on the screen: " + texts(screen));
        System.out.println("Picture of the screen: " + png.getAbsolutePath());
    }
}
