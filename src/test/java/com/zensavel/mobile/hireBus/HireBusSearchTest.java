/*
 * Robolectric tests that start the hire-bus search screen from fixed JSON extras, build rows
 * straight from each ListView's adapter, and check labels, icons and how clicks on check boxes
 * fill the activity's selection lists. Rows are built with a null convert view, so each call makes
 * a fresh row whose state comes from the adapter's data, not from an earlier view.
 */
package com.zensavel.mobile.hireBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.abhibus.R;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchFilterModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class HireBusSearchTest {

  /**
   * One filter object with two bus makes and three amenities; the "snacks" image has no am_snacks
   * field in DrawableResources, which is why the third amenity row is expected to show no icon.
   */
  private static final String FILTERS = "[{\"busMakeFilterList\":[{\"busMakeId\":\"1\",\"busMake\":\"Volvo\"},"
      + "{\"busMakeId\":\"2\",\"busMake\":\"Tata\"}],\"amenitiesFilterList\":["
      + "{\"amid\":\"11\",\"name\":\"WiFi\",\"image\":\"wifi\"},{\"amid\":\"12\",\"name\":\"Blanket\",\"image\":\"blanket\"},"
      + "{\"amid\":\"13\",\"name\":\"Snacks\",\"image\":\"snacks\"}]}]";
  /**
   * Two recent searches whose descriptions the rows show as their address text.
   */
  private static final String RECENT = "[{\"description\":\"Ameerpet, Hyderabad\"},{\"description\":\"MG Road, Bengaluru\"}]";

  /**
   * setup() takes the activity through create, start and resume, so the lists are bound when it
   * returns; source picks the recent-search icon.
   */
  private ABHireBusSearchBusActivty start(String source) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ABHireBusSearchBusActivty.class)
        .putExtra(ABHireBusSearchBusActivty.EXTRA_FILTERS, FILTERS)
        .putExtra(ABHireBusSearchBusActivty.EXTRA_RECENT_SEARCHES, RECENT)
        .putExtra(ABHireBusSearchBusActivty.EXTRA_SOURCE, source);
    return Robolectric.buildActivity(ABHireBusSearchBusActivty.class, intent).setup().get();
  }

  private static View row(ABHireBusSearchBusActivty activity, int list, int position) {
    ListView listView = activity.findViewById(list);
    // A null convert view makes the adapter inflate a new row on every call, so repeated calls
    // give distinct views.
    return listView.getAdapter().getView(position, null, listView);
  }

  private static int icon(View row, int id) {
    // Gives the resource id the row's drawable was loaded from, so icons compare as R.drawable
    // ids.
    return Shadows.shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
  }

  /** Every row shows its label, amenity rows their icon where one exists, recent searches the source's icon. */
  @Test
  public void showsRowsWithLabelsAndIcons() {
    // With source "Boarding point" each recent search shows ic_new_location_gray; the last check
    // shows "Hyderabad" gives ic_return_arrow instead.
    ABHireBusSearchBusActivty activity = start("Boarding point");
    String[] makes = {"Volvo", "Tata"};
    assertEquals(2, ((ListView) activity.findViewById(R.id.busMakeListView)).getAdapter().getCount());
    for (int i = 0; i < makes.length; i++) {
      View row = row(activity, R.id.busMakeListView, i);
      assertEquals(makes[i], ((CheckBox) row.findViewById(R.id.filterCheckBox)).getText().toString());
      // Bus-make rows hide their icon view entirely.
      assertEquals(View.GONE, row.findViewById(R.id.filterCheckboxImageview).getVisibility());
    }
    String[] amenities = {"WiFi", "Blanket", "Snacks"};
    // Only two icons for three amenities: a row past the array's end, here Snacks, must have no
    // drawable.
    int[] icons = {R.drawable.am_wifi, R.drawable.am_blanket};
    assertEquals(3, ((ListView) activity.findViewById(R.id.amenitiesListView)).getAdapter().getCount());
    for (int i = 0; i < amenities.length; i++) {
      View row = row(activity, R.id.amenitiesListView, i);
      assertEquals(amenities[i], ((CheckBox) row.findViewById(R.id.filterCheckBox)).getText().toString());
      if (i < icons.length) {
        assertEquals(icons[i], icon(row, R.id.filterCheckboxImageview));
      } else {
        assertNull(((ImageView) row.findViewById(R.id.filterCheckboxImageview)).getDrawable());
      }
    }
    String[] places = {"Ameerpet, Hyderabad", "MG Road, Bengaluru"};
    for (int i = 0; i < places.length; i++) {
      View row = row(activity, R.id.recentSearchesListView, i);
      assertEquals(places[i], ((TextView) row.findViewById(R.id.addressTextView)).getText().toString());
      assertEquals(R.drawable.ic_new_location_gray, icon(row, R.id.busImageView));
    }
    View other = row(start("Hyderabad"), R.id.recentSearchesListView, 0);
    assertEquals(R.drawable.ic_return_arrow, icon(other, R.id.busImageView));
  }

  /**
   * Checking a bus make records it as "true", unchecking marks it "false"; a rebound row shows either
   * state. Unchecking one of several checked rows, bus make or amenity, takes out that row's entry alone.
   */
  @Test
  public void checkingBusMakeKeepsSelection() {
    ABHireBusSearchBusActivty activity = start("Boarding point");
    // Position 1 is Tata, id "2" in FILTERS.
    CheckBox box = row(activity, R.id.busMakeListView, 1).findViewById(R.id.filterCheckBox);
    box.performClick();
    assertEquals(1, activity.getSelectedBusMakeFilters().size());
    ABHireBusSearchFilterModel selected = activity.getSelectedBusMakeFilters().get(0);
    assertEquals("Tata", selected.getFilterName());
    assertEquals("2", selected.getFilterId());
    assertEquals("true", selected.getFilterStatus());
    assertEquals(1, activity.getSelectedFilters().size());
    // The same object sits in both lists, so a status change made through one is seen through the
    // other.
    assertSame(selected, activity.getSelectedFilters().get(0));
    assertTrue(checkBox(activity, 1).isChecked());
    assertFalse(checkBox(activity, 0).isChecked());

    // A second click on the same view unchecks it: the bus-make list keeps its one entry, now
    // "false", while the combined list drops it.
    box.performClick();
    assertEquals(1, activity.getSelectedBusMakeFilters().size());
    assertEquals("false", selected.getFilterStatus());
    assertTrue(activity.getSelectedFilters().isEmpty());
    // A freshly built row is unchecked here, so the checked state comes from the adapter, not from
    // the old view.
    assertFalse(checkBox(activity, 1).isChecked());

    // wifi is fetched once and reused, so its two clicks check and then uncheck WiFi; checkBox()
    // builds a new Volvo row each time.
    CheckBox wifi = row(activity, R.id.amenitiesListView, 0).findViewById(R.id.filterCheckBox);
    checkBox(activity, 0).performClick();
    wifi.performClick();
    ((CheckBox) row(activity, R.id.amenitiesListView, 1).findViewById(R.id.filterCheckBox)).performClick();
    // box is still the Tata view from before, so this third click checks Tata again and appends it
    // after Blanket.
    box.performClick();
    wifi.performClick();
    // Order follows the clicks: Volvo, WiFi, Blanket and Tata were added, and unchecking WiFi took
    // out only its entry.
    assertEquals("Volvo Blanket Tata", names(activity));
    // Unchecking Volvo removes just that entry and leaves Tata's row checked.
    checkBox(activity, 0).performClick();
    assertEquals("Blanket Tata", names(activity));
    assertTrue(checkBox(activity, 1).isChecked());
  }

  /**
   * Joins filter names with single spaces in list order, so the assertions check both which
   * filters are selected and their order.
   */
  private static String names(ABHireBusSearchBusActivty activity) {
    StringBuilder names = new StringBuilder();
    for (ABHireBusSearchFilterModel filter : activity.getSelectedFilters()) {
      names.append(names.length() > 0 ? " " : "").append(filter.getFilterName());
    }
    return names.toString();
  }

  /**
   * Builds a fresh bus-make row, so isChecked and clicks go through the adapter's current state.
   */
  private static CheckBox checkBox(ABHireBusSearchBusActivty activity, int position) {
    return row(activity, R.id.busMakeListView, position).findViewById(R.id.filterCheckBox);
  }
}
