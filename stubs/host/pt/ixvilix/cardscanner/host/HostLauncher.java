/*
 * The start: the host launcher that runs the app as a user would on this machine. It starts
 * the stand-in server, launches SplashActivity under Robolectric (the phone) with its
 * permissions granted, lets it download the store's files, opens the main screen it asks for,
 * prints what each screen says and saves PNG screenshots under target/.
 * Run: mvn test -Dtest=HostLauncher
 */
package pt.ixvilix.cardscanner.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import pt.ixvilix.cardscanner.camera.CameraActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HostLauncher {

    @Test
    public void start() throws IOException {
        StandInServer.start();
        CameraActivity activity = Host.openMainScreen();
        show("splash", Host.splash);
        Host.idleUntil(() -> false, 1000);
        show("main", activity);
    }

    private static void show(String name, Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " screen (" + activity.getClass().getSimpleName() + "):\n" + Host.texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: target/" + name + ".png");
    }
}
