package unnamed

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.app.abhibus.R

/**
 * The launcher: shows the welcome screen. A recreated activity gets its fragment back from the
 * saved state, so the fragment is added only on the first start.
 */
class WelcomeActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		if (savedInstanceState == null) {
			supportFragmentManager.beginTransaction()
				.add(android.R.id.content, WelcomeScreenFragment.newInstance(R.drawable.welcome_image))
				.commit()
		}
	}
}
