/*
 * Shows one image: newInstance stores a drawable resource id under "image" in the arguments, and
 * onCreateView reads it back into the layout's ImageView.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.app.abhibus.R

class WelcomeScreenFragment : Fragment() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = inflater.inflate(R.layout.fragment_screen, container, false) as ViewGroup
		// requireArguments throws if no arguments were set, and a missing "image" key yields -1.
		view.findViewById<ImageView>(R.id.img).setImageResource(requireArguments().getInt("image", -1))
		return view
	}

	companion object {

		/**
		 * Passing the id through arguments rather than a field keeps it when the system recreates
		 * the fragment.
		 */
		fun newInstance(image: Int): WelcomeScreenFragment {
			val fragment = WelcomeScreenFragment()
			val bundle = Bundle()
			bundle.putInt("image", image)
			fragment.arguments = bundle
			return fragment
		}
	}
}
