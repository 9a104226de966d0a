/*
 * Checks that the manifest's launcher activity shows the welcome drawable in its single fragment,
 * and still does after being recreated. It also checks that WelcomeScreenFragment takes its
 * drawable from the arguments of newInstance. Both tests read the image through shownImage. It
 * runs pending main-thread work, requires exactly one fragment, and asks Robolectric which
 * resource the ImageView's drawable was loaded from.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.abhibus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenTest {

  /** The launcher the manifest names shows the welcome image, also after the system recreates it. */
  @Test
  public void launcherShowsWelcomeImageAndKeepsItOnRecreate() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(context.getPackageName());
    // The name comes from the manifest, so the test follows whichever class is marked as the
    // launcher.
    String name = context.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
    launch.setClassName(context, name);
    ActivityController<? extends Activity> controller = Robolectric.buildActivity(
        Class.forName(name).asSubclass(Activity.class), launch).setup();
    assertEquals(R.drawable.welcome_image, shownImage(controller.get()));

    // recreate destroys the activity and builds a new one from saved state; controller.get then
    // returns the new one.
    controller.recreate();
    assertEquals(R.drawable.welcome_image, shownImage(controller.get()));
  }

  /** The image comes from newInstance's arguments: another image shows another drawable, none fails. */
  @Test
  public void fragmentShowsTheImageOfItsArguments() {
    FragmentActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    int welcome = shownImage(activity);
    // commitNow creates the fragment's view at once. Because shownImage expects one fragment, the
    // welcome fragment must sit in android.R.id.content for replace to remove it.
    activity.getSupportFragmentManager().beginTransaction()
        .replace(android.R.id.content, WelcomeScreenFragment.Companion.newInstance(R.drawable.ic_return_arrow))
        .commitNow();
    int other = shownImage(activity);
    assertEquals(R.drawable.ic_return_arrow, other);
    assertNotEquals(welcome, other);

    // A fragment made without newInstance has no arguments, so creating its view must throw.
    assertThrows(IllegalStateException.class, () -> new WelcomeScreenFragment()
        .onCreateView(activity.getLayoutInflater(), null, null));
  }

  private static int shownImage(Activity activity) {
    ShadowLooper.idleMainLooper();
    List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
    // Exactly one fragment is required, so fragments(0) is the one whose image is read.
    assertEquals(1, fragments.size());
    ImageView image = fragments.get(0).requireView().findViewById(R.id.img);
    // getCreatedFromResId gives the drawable resource id the image was loaded from, which the
    // tests compare with R.drawable ids.
    return Shadows.shadowOf(image.getDrawable()).getCreatedFromResId();
  }
}
