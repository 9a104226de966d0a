/*
 * Renders real screens of the app under Robolectric for a person to look at, rather than checking
 * them. The launcher activity is resolved from the package manager, and an optional JSON file
 * fills the hire-bus screen's intent extras. show lays each window out at 1080 × 1920, draws it
 * into a bitmap, and saves it as a PNG. printTexts then walks the view tree. Native graphics mode
 * is what makes the drawing produce real pixels.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zensavel.mobile.hireBus.ABHireBusSearchBusActivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Starts the app as its host would (README: "Start the app"): the launcher activity named in the
 * manifest, then, given -Dhirebus.input=FILE, the hire-bus screen with that input. Each window is
 * drawn to target/screens/NAME.png and the texts on it are printed. Not a test: surefire runs it
 * only when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

  @Test
  public void start() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // setPackage limits the search to this app's own launcher entry.
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(context.getPackageName());
    // If the manifest names no launcher activity, this is null and the next line throws a
    // NullPointerException.
    ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
    // The explicit component gives the activity the same intent a launcher would send.
    launch.setClassName(context, launcher.activityInfo.name);
    show("welcome", Robolectric.buildActivity(
        Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get());

    String input = System.getProperty("hirebus.input");
    if (input != null && !input.isEmpty()) {
      // The file must hold a JSON object; filters and recentSearches are passed on as JSON text,
      // and source must be a string. A missing key gives null and a NullPointerException.
      JsonObject json = JsonParser.parseString(
          new String(Files.readAllBytes(new File(input).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
      Intent intent = new Intent(context, ABHireBusSearchBusActivty.class)
          .putExtra(ABHireBusSearchBusActivty.EXTRA_FILTERS, json.get("filters").toString())
          .putExtra(ABHireBusSearchBusActivty.EXTRA_RECENT_SEARCHES, json.get("recentSearches").toString())
          .putExtra(ABHireBusSearchBusActivty.EXTRA_SOURCE, json.get("source").getAsString());
      show("hire-bus", Robolectric.buildActivity(ABHireBusSearchBusActivty.class, intent).setup().get());
    }
  }

  private static void show(String name, Activity activity) throws Exception {
    // Pending main-thread work, such as fragment transactions, must finish before the window is
    // measured and drawn.
    ShadowLooper.idleMainLooper();
    View root = activity.getWindow().getDecorView();
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
    // The bitmap matches the exact measure and layout size, so the whole window fits.
    Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File png = new File("target/screens/" + name + ".png");
    // The folder is relative to the working directory and is created when it is missing.
    png.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(png)) {
      // The quality value has no effect for lossless PNG.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("== " + name + " (" + activity.getClass().getName() + "), screenshot " + png);
    printTexts(root);
  }

  /**
   * A depth-first walk prints each visible TextView with text. Buttons and other TextView
   * subclasses count too, and isShown also needs every ancestor to be visible.
   */
  private static void printTexts(View view) {
    if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
