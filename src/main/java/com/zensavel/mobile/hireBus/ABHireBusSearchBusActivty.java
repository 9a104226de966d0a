/*
 * Parses both JSON extras with one Gson instance, then binds three lists in order; the two filter
 * adapters read the same parsed filter list, while the selection lists below start empty for each
 * new activity and are read back through the getters.
 */
package com.zensavel.mobile.hireBus;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.abhibus.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensavel.mobile.hireBus.adapter.ABHireBusFilterAdapter;
import com.zensavel.mobile.hireBus.adapter.ABHireBusRecentSearchesAdapter;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFilterModel;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusRecentSearchesDataModel;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchFilterModel;

import java.util.ArrayList;

/**
 * Hire-bus search screen: the bus-make and amenity filter rows and the recent searches. The
 * starting Intent carries the filter list and the recent searches as Gson JSON, and the source
 * text that picks the recent searches' icon. The filter adapters keep the checked filters here.
 */
public class ABHireBusSearchBusActivty extends AppCompatActivity {

  /**
   * Intent extra keys; the test builds its Intent from these same constants, so a changed value
   * stays in step on both sides.
   */
  public static final String EXTRA_FILTERS = "filters";
  public static final String EXTRA_RECENT_SEARCHES = "recentSearches";
  public static final String EXTRA_SOURCE = "source";

  /**
   * Checked bus makes; the test shows an unchecked make stays here with status "false" instead of
   * being removed.
   */
  private final ArrayList<ABHireBusSearchFilterModel> selectedBusMakeFilters = new ArrayList<>();
  private final ArrayList<ABHireBusSearchFilterModel> selectedAmenityFilters = new ArrayList<>();
  /**
   * Checked filters of both kinds in click order; unchecking removes only that entry, so the
   * test's Volvo, WiFi, Blanket, Tata followed by unchecking WiFi leaves Volvo, Blanket, Tata.
   */
  private final ArrayList<ABHireBusSearchFilterModel> selectedFilters = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout has to be set before the findViewById calls below, which would otherwise find no
    // views.
    setContentView(R.layout.activity_hire_bus_search_bus);
    Gson gson = new Gson();
    // Gson returns null for a null string, so a missing extra hands null lists on to the adapters.
    ArrayList<ABHireBusFilterModel> filters = gson.fromJson(getIntent().getStringExtra(EXTRA_FILTERS),
        new TypeToken<ArrayList<ABHireBusFilterModel>>() {}.getType());
    ArrayList<ABHireBusRecentSearchesDataModel> recentSearches = gson.fromJson(
        getIntent().getStringExtra(EXTRA_RECENT_SEARCHES),
        new TypeToken<ArrayList<ABHireBusRecentSearchesDataModel>>() {}.getType());
    ((ListView) findViewById(R.id.busMakeListView))
        .setAdapter(new ABHireBusFilterAdapter(this, filters, getString(R.string.bus_make)));
    ((ListView) findViewById(R.id.amenitiesListView))
        .setAdapter(new ABHireBusFilterAdapter(this, filters, getString(R.string.amenities)));
    ((ListView) findViewById(R.id.recentSearchesListView)).setAdapter(
        new ABHireBusRecentSearchesAdapter(this, getIntent().getStringExtra(EXTRA_SOURCE), recentSearches));
  }

  /**
   * Each getter returns the list itself, not a copy, so changes made by callers change the
   * activity's state.
   */
  public ArrayList<ABHireBusSearchFilterModel> getSelectedBusMakeFilters() {
    return selectedBusMakeFilters;
  }

  public ArrayList<ABHireBusSearchFilterModel> getSelectedAmenityFilters() {
    return selectedAmenityFilters;
  }

  public ArrayList<ABHireBusSearchFilterModel> getSelectedFilters() {
    return selectedFilters;
  }
}
