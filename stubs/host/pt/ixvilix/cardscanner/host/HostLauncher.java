/*
 * The start: the host launcher that runs the app as a user would on this machine. It starts
 * the stand-in server, launches SplashActivity under Robolectric (the phone) with its
 * permissions granted, lets it download the store's files, opens the main screen it asks for,
 * prints what each screen says and saves PNG screenshots under target/.
 * Run: mvn test -Dtest=HostLauncher
 */
package pt.ixvilix.cardscanner.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import pt.ixvilix.cardscanner.SplashActivity;
import pt.ixvilix.cardscanner.camera.CameraActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HostLauncher {

    @Test
    public void start() throws IOException {
        StandInServer.start();
        Cards.putInFrontOfCamera(Cards.scene(null, 0, 0, 0, 0));
        Host.grantPermissions();
        Host.network(android.net.ConnectivityManager.TYPE_WIFI);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.idleUntil(() -> false, 300);
        show("splash", splash);
        Intent main = Host.firstStart();
        if (main == null) {
            System.out.println("The main screen did not open.");
            return;
        }
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, main).setup().get();
        Host.idleUntil(() -> false, 1000);
        show("main", activity);
    }

    private static void show(String name, Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + name + " screen (" + activity.getClass().getSimpleName() + "):" + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: target/" + name + ".png");
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            texts.append("\n   [").append(view.getContentDescription()).append("]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
