/*
 * Shows recent searches as rows with a description and an icon, one row per entry in the list
 * given at construction, and no rows when that list is null. The icon depends only on the source
 * string: if it contains the boarding or dropping string resource, matched with case, every row
 * gets a location pin, otherwise every row gets a return arrow.
 */
package com.zensavel.mobile.hireBus.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zensavel.mobile.hireBus.datamodel.ABHireBusRecentSearchesDataModel
import com.app.abhibus.R

import java.util.ArrayList

class ABHireBusRecentSearchesAdapter(context: Context, source: String, recentSearches: ArrayList<ABHireBusRecentSearchesDataModel>) : BaseAdapter() {
    private var places: ArrayList<ABHireBusRecentSearchesDataModel>? = recentSearches
    private var currentHolder: ViewHolder? = null
    private var context: Context = context
    private var source: String? = source

    override fun getCount(): Int {
        return places?.size ?: 0
    }

    override fun getItem(position: Int): Any {
        return places!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val view: View
        if (convertView == null) {
            // The tag is set before this bind creates a holder, and each bind below makes a new
            // holder and finds the views again, so the tag spares no view lookups.
            view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_placesearch, parent, false)
            view.setTag(currentHolder)
        } else {
            view = convertView
        }

        currentHolder = ViewHolder()
        currentHolder?.textView = view.findViewById<View>(R.id.addressTextView) as TextView
        currentHolder?.imageView = view.findViewById<View>(R.id.busImageView) as ImageView

        // Text and icon are both set on every call, so a recycled row always shows the current
        // entry.
        currentHolder?.textView?.text = places!![position].getDescription()


        val currentSource = source
        if (currentSource != null && (currentSource.contains(context.getString(R.string.boarding), false) || currentSource.contains(context.getString(R.string.dropping), false))) {
            currentHolder?.imageView?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_new_location_gray))
        } else {
            currentHolder?.imageView?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_return_arrow))
        }



        return view
    }

    class ViewHolder {
        lateinit var textView: TextView
        lateinit var imageView: ImageView
    }

}
