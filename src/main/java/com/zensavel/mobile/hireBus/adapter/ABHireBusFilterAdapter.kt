/*
 * Binds a list of filter checkboxes for either bus makes or amenities, chosen by comparing
 * filterType, ignoring case, with the matching string resources. Rows come only from the first
 * model in filterList, whose bus-make or amenity sub-list supplies the row count, each row's label
 * and each row's icon. Check state lives on the hosting search activity in three lists: bus-make
 * picks, amenity picks and a combined list. Taps write to those lists through onItemCheckChanged,
 * and getView reads them back so a redrawn or recycled row shows the saved state.
 */
package com.zensavel.mobile.hireBus.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.zensavel.mobile.hireBus.ABHireBusSearchBusActivty
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAmenities
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBusMakeFilterModel
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFilterModel
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchFilterModel
import com.zensavel.mobile.DrawableResources
import com.zensavel.mobile.utils.AppHelper
import com.app.abhibus.R

import java.util.ArrayList

class ABHireBusFilterAdapter(context: Context, hireBusFilterList: ArrayList<ABHireBusFilterModel>, filterType: String) : BaseAdapter() {

    private var context: Context = context
    /**
     * Throws ClassCastException at construction if the context passed in is not this activity,
     * which owns the selected-filter lists read and edited here.
     */
    private val activity: ABHireBusSearchBusActivty = context as ABHireBusSearchBusActivty
    private var filterList: ArrayList<ABHireBusFilterModel> = hireBusFilterList
    private val utils: AppHelper = AppHelper.getInstance()
    private var filterType: String = filterType

    /**
     * Index into an activity list found by the last uncheck; because it is a field, it keeps its
     * value between calls.
     */
    private var selectedPosition: Int = 0
    /**
     * Shared by getView and onItemCheckChanged: it holds the model last built or found on a tap,
     * so the setters getView calls on it change that same object.
     */
    private var selectedFilter: ABHireBusSearchFilterModel = ABHireBusSearchFilterModel()

    /**
     * An empty list is ignored, so the rows keep showing the previous data instead of clearing.
     */
    fun updateFilterList(hireBusFilterList: ArrayList<ABHireBusFilterModel>) {
        if (hireBusFilterList.size > 0) {
            this.filterList = hireBusFilterList
            notifyDataSetChanged()
        }
    }

    /**
     * With filterType equal to the bus-make string and five bus makes in the first model, this
     * returns 5. A type matching neither resource, an empty filterList or a null sub-list gives 0.
     * A count of 0 stops getView from being called, which is why getView can read
     * filterList.get(0) without its own check.
     */
    override fun getCount(): Int {
        return if (filterType.equals(context.getString(R.string.bus_make), true)) {
            if (filterList.size > 0 && filterList.get(0).getBusMakeFilterList() != null) {
                filterList.get(0).getBusMakeFilterList().size
            } else {
                0
            }
        } else {
            if (filterType.equals(context.getString(R.string.amenities), true) && filterList.size > 0 && filterList.get(0).getAmenitiesFilterList() != null) {
                filterList.get(0).getAmenitiesFilterList().size
            } else {
                0
            }
        }
    }

    override fun getItem(position: Int): Any {
        return filterList.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var itemView = convertView
        val currentHolder: CategoryHolder?
        var isItemChecked = false

        // Inflate and tint the icon only for a new row; recycled rows reuse the holder stored in
        // the tag, so everything set per item below has to be reset on each bind.
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            itemView = inflater.inflate(R.layout.row_filterlist_hotels, parent, false)
            currentHolder = CategoryHolder()
            currentHolder.checkBox = itemView.findViewById<View>(R.id.filterCheckBox) as CheckBox
            currentHolder.imageView = itemView.findViewById<View>(R.id.filterCheckboxImageview) as ImageView
            currentHolder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.searchBackGround), PorterDuff.Mode.SRC_IN)

            itemView.tag = currentHolder
        } else {
            currentHolder = itemView!!.tag as CategoryHolder
        }

        val checkBox = currentHolder.checkBox
        checkBox.typeface = utils.getLightFont()

        if (filterType.equals(context.getString(R.string.bus_make), true)) {
            // Bus-make rows have no icon, and hiding it here also hides an amenity icon left on a
            // recycled view.
            currentHolder.imageView.visibility = View.GONE
            if (filterList.get(0).getBusMakeFilterList() != null) {
                if (!TextUtils.isEmpty(filterList.get(0).getBusMakeFilterList().get(position).getBusMake())) {
                    // Labels may carry HTML markup; the flagged fromHtml overload exists from API
                    // 24 (N), and the one-argument form is used below that.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        checkBox.text = Html.fromHtml(filterList.get(0).getBusMakeFilterList().get(position).getBusMake(), Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        checkBox.text = Html.fromHtml(filterList.get(0).getBusMakeFilterList().get(position).getBusMake())
                    }
                }
            }


        } else if (filterType.equals(context.getString(R.string.amenities), true)) {
            currentHolder.imageView.visibility = View.VISIBLE
            // Clear the previous row's icon before looking up this one, and show the view again in
            // case an earlier failed lookup hid it.
            currentHolder.imageView.setImageDrawable(null)
            if (filterList.get(0).getAmenitiesFilterList() != null) {
                if (!TextUtils.isEmpty(filterList.get(0).getAmenitiesFilterList().get(position).getName())) {
                    if (filterList.get(0).getAmenitiesFilterList().get(position).getAmid() != null && !TextUtils.isEmpty(filterList.get(0).getAmenitiesFilterList().get(position).getAmid().toString())) {
                        try {
                            // getImage() names a static int field of DrawableResources that
                            // resolves to a drawable id; if that lookup throws, the row drops its
                            // icon instead of failing the bind.
                            currentHolder.imageView.setImageResource(utils.getStaticIntField(filterList.get(0).getAmenitiesFilterList().get(position).getImage(), DrawableResources::class.java))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            currentHolder.imageView.visibility = View.GONE
                        }

                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        checkBox.text = Html.fromHtml(filterList.get(0).getAmenitiesFilterList().get(position).getName(), Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        checkBox.text = Html.fromHtml(filterList.get(0).getAmenitiesFilterList().get(position).getName())
                    }
                }
            }

        }

        checkBox.tag = position

        // A click listener is used rather than a checked-change listener, so setting isChecked
        // below while restoring state doesn't call onItemCheckChanged. It is set on every bind so
        // that a recycled row reports its current position.
        checkBox.setOnClickListener { view -> onItemCheckChanged(position, view) }

        // Restore the box from the activity's bus-make picks, matching on name and id with case
        // ignored. A "true" entry checks the box and stops the scan. A "false" entry only marks
        // the item unchecked and the scan goes on, so a later "true" entry for the same item, as
        // added when it is checked again, still wins.
        if (activity.getSelectedBusMakeFilters() != null && filterList.get(0).getBusMakeFilterList() != null) {
            if (filterType.equals(context.getString(R.string.bus_make), true)) {
                for (i in activity.getSelectedBusMakeFilters()!!.indices) {
                    if (activity.getSelectedBusMakeFilters()!![i].getFilterName().equals(filterList.get(0).getBusMakeFilterList().get(position).getBusMake(), true)) {
                        if (activity.getSelectedBusMakeFilters()!![i].getFilterId().equals(filterList.get(0).getBusMakeFilterList().get(position).getBusMakeId(), true)) {
                            if (activity.getSelectedBusMakeFilters()!![i].getFilterStatus().equals("true", true)) {
                                selectedFilter.setBusMakeSelected(true)
                                filterList.get(0).getBusMakeFilterList().get(position).setBusMakeSelected(true)
                                isItemChecked = true
                                break
                            } else if (activity.getSelectedBusMakeFilters()!![i].getFilterStatus().equals("false", true)) {
                                selectedFilter.setBusMakeSelected(false)
                                filterList.get(0).getBusMakeFilterList().get(position).setBusMakeSelected(false)
                            }

                        }
                    }
                }

                // With no matching "true" entry, isItemChecked stays false, which clears any tick
                // left on a recycled row.
                checkBox.isChecked = isItemChecked
                return itemView
            }
        }

        // Same restore for amenities, with the id compared as getAmid().toString().
        if (activity.getSelectedAmenityFilters() != null && filterList.get(0).getAmenitiesFilterList() != null) {
            if (filterType.equals(context.getString(R.string.amenities), true)) {
                for (i in activity.getSelectedAmenityFilters()!!.indices) {
                    if (activity.getSelectedAmenityFilters()!![i].getFilterName().equals(filterList.get(0).getAmenitiesFilterList().get(position).getName(), true)) {
                        if (activity.getSelectedAmenityFilters()!![i].getFilterId().equals(filterList.get(0).getAmenitiesFilterList().get(position).getAmid().toString(), true)) {
                            if (activity.getSelectedAmenityFilters()!![i].getFilterStatus().equals("true", true)) {
                                selectedFilter.setAmenitiesSelected(true)
                                filterList.get(0).getAmenitiesFilterList().get(position).setAmenitiesSelected(true)
                                isItemChecked = true
                                break
                            } else if (activity.getSelectedAmenityFilters()!![i].getFilterStatus().equals("false", true)) {
                                selectedFilter.setAmenitiesSelected(false)
                                filterList.get(0).getAmenitiesFilterList().get(position).setAmenitiesSelected(false)
                            }
                        }
                    }
                }

                checkBox.isChecked = isItemChecked
                return itemView
            }
        }

        return itemView
    }

    /**
     * When a box is checked, a new filter model goes into the category list and into the combined
     * list on the activity. When unchecked, the matching category entry is marked "false" rather
     * than removed, so getView later shows it unchecked, and that entry leaves the combined list.
     */
    private fun onItemCheckChanged(position: Int, view: View) {
        // The box has already toggled when the click listener runs, so isChecked is the new state.
        if ((view as CheckBox).isChecked) {

            // A new object for each check, so every tick adds its own entry even when a "false"
            // entry for the same item is still in the list.
            selectedFilter = ABHireBusSearchFilterModel()
            selectedFilter.setFilterStatus("true")
            selectedFilter.setFilterType(filterType)

            if (filterList.get(0).getBusMakeFilterList() != null && filterType.equals(context.getString(R.string.bus_make), true)) {
                selectedFilter.setFilterId(filterList.get(0).getBusMakeFilterList().get(position).getBusMakeId())
                selectedFilter.setFilterName(filterList.get(0).getBusMakeFilterList().get(position).getBusMake())
                selectedFilter.setBusMakeSelected(true)

                activity.getSelectedBusMakeFilters()!!.add(selectedFilter)
            } else if (filterList.get(0).getAmenitiesFilterList() != null && filterType.equals(context.getString(R.string.amenities), true)) {
                selectedFilter.setFilterId(filterList.get(0).getAmenitiesFilterList().get(position).getAmid().toString())
                selectedFilter.setFilterName(filterList.get(0).getAmenitiesFilterList().get(position).getName())
                selectedFilter.setAmenitiesSelected(true)
                activity.getSelectedAmenityFilters()!!.add(selectedFilter)
            }

            // The same object goes into the category list and the combined list, which lets an
            // uncheck find it in one and remove it from the other.
            activity.getSelectedFilters()!!.add(selectedFilter)

        } else {
            if (filterList.get(0).getBusMakeFilterList() != null && filterType.equals(context.getString(R.string.bus_make), true)) {

                // There is no break, so the last entry with a matching name and id sets
                // selectedPosition; if none matches, the value from an earlier call stays.
                for (i in activity.getSelectedBusMakeFilters()!!.indices) {
                    if (activity.getSelectedBusMakeFilters()!![i].getFilterName().equals(filterList.get(0).getBusMakeFilterList().get(position).getBusMake(), true)) {
                        if (activity.getSelectedBusMakeFilters()!![i].getFilterId().equals(filterList.get(0).getBusMakeFilterList().get(position).getBusMakeId(), true)) {
                            selectedPosition = i
                        }
                    }
                }

                // Marking the entry "false" instead of deleting it is what getView later reads to
                // show the box unchecked; selectedFilter then points at that entry for the removal
                // below.
                if (activity.getSelectedBusMakeFilters()!!.size > 0) {
                    activity.getSelectedBusMakeFilters()!![selectedPosition].setFilterStatus("false")
                    selectedFilter = activity.getSelectedBusMakeFilters()!![selectedPosition]
                    filterList.get(0).getBusMakeFilterList().get(position).setBusMakeSelected(false)
                }

            } else if (filterList.get(0).getAmenitiesFilterList() != null && filterType.equals(context.getString(R.string.amenities), true)) {

                for (i in activity.getSelectedAmenityFilters()!!.indices) {
                    if (activity.getSelectedAmenityFilters()!![i].getFilterName().equals(filterList.get(0).getAmenitiesFilterList().get(position).getName(), true)) {
                        if (activity.getSelectedAmenityFilters()!![i].getFilterId().equals(filterList.get(0).getAmenitiesFilterList().get(position).getAmid().toString(), true)) {
                            selectedPosition = i
                        }
                    }
                }

                if (activity.getSelectedAmenityFilters()!!.size > 0) {
                    activity.getSelectedAmenityFilters()!![selectedPosition].setFilterStatus("false")
                    selectedFilter = activity.getSelectedAmenityFilters()!![selectedPosition]
                    filterList.get(0).getAmenitiesFilterList().get(position).setAmenitiesSelected(false)
                }

            }

            // remove drops the first element equal to the entry found above; if no element is
            // equal, the combined list is left unchanged.
            activity.getSelectedFilters()!!.remove(selectedFilter)
        }
    }

    /**
     * Holds the row's checkbox and icon in the view tag so a recycled row skips findViewById.
     */
    class CategoryHolder {
        lateinit var checkBox: CheckBox
        lateinit var imageView: ImageView

    }

}
