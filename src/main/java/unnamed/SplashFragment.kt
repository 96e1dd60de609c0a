/*
 * Shows a splash screen with terms text and links, and moves on to the main screen only after a
 * permission request. Tapping the EULA or privacy-policy text opens the matching legal page.
 * Tapping start records the click with PermissionConfig and asks for any required permissions not
 * yet held. When all are already held, or once a result for this fragment's request code arrives,
 * startLoading swaps the start button for a loading animation and hands off to SplashGate.
 * SplashGate's completion callback stops the animation, starts MainActivity and finishes the host
 * activity.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.melvolor.MainActivity
import com.melvolor.R

class SplashFragment : BaseLayoutFragment() {
	/**
	 * Tags this fragment's permission request so that onRequestPermissionsResult ignores results
	 * for any other request.
	 */
	private val requestCode = 4555

	override fun getLayoutResId(): Int {
		return com.clean.booster.junk.cleaner.R.layout.fragment_splash_privacy
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		requireView().findViewById<TextView>(R.id.splashPrivacySummary)
			.text = getHtmlString(com.clean.booster.junk.cleaner.R.string.terms_summary)
		requireView().findViewById<TextView>(R.id.splashPrivacy2)
			.text = getHtmlString(com.clean.booster.junk.cleaner.R.string.terms_privacy_eula)
		requireView().findViewById<View>(R.id.splashPrivacy2)
			.setClickAction { handleClick(it) }
		requireView().findViewById<TextView>(R.id.splashPrivacy4)
			.text = getHtmlString(com.clean.booster.junk.cleaner.R.string.terms_privacy_policy)
		requireView().findViewById<View>(R.id.splashPrivacy4)
			.setClickAction { handleClick(it) }
		requireView().findViewById<View>(R.id.startButton)
			.setClickAction { handleClick(it) }
	}

	/**
	 * Picks the action by view id. The three ids match the views given click actions in
	 * onViewCreated, and any other id does nothing.
	 */
	private fun handleClick(clicked: View) {
		when (clicked.id) {
			com.clean.booster.junk.cleaner.R.id.splashPrivacy2 -> {
				LegalPages.openEula(requireActivity())
			}
			com.clean.booster.junk.cleaner.R.id.splashPrivacy4 -> {
				LegalPages.openPrivacyPolicy(requireActivity())
			}
			com.clean.booster.junk.cleaner.R.id.startButton -> {
				PermissionConfig.onStartClicked()
				requestPermissions()
			}
		}
	}

	private fun requestPermissions() {
		if (!AppUtils.hasPermissions(requireActivity(), PermissionConfig.requiredPermissions())) {
			// Ask only for the permissions not granted yet
			val permissions: MutableList<String> = mutableListOf()
			PermissionConfig.requiredPermissions().forEach {
				if (!AppUtils.hasPermission(requireActivity(), it)) {
					permissions.add(it)
				}
			}
			requestPermissions(permissions.toTypedArray(), requestCode)
		} else {
			startLoading()
		}
	}

	private fun startLoading() {
		// The start button and animation change only when the loading view exists, but SplashGate
		// is launched in either case.
		if (view?.findViewById<LottieAnimationView>(R.id.loadingView) != null) {
			if (requireView().findViewById<LinearLayout?>(R.id.startButtonMain) != null) {
				requireView().findViewById<LinearLayout>(R.id.startButtonMain).visibility = View.INVISIBLE
			}
			requireView().findViewById<LottieAnimationView>(R.id.loadingView).visibility = View.VISIBLE
			requireView().findViewById<LottieAnimationView>(R.id.loadingView).playAnimation()
		}

		SplashGate.launch(requireActivity(), object : StartupCallback {
			override fun onComplete() {
				finishSplash()
			}
		})
	}

	private fun finishSplash() {
		// Uses view?. so a missing view skips the animation but still starts MainActivity and
		// finishes the activity.
		if (view?.findViewById<LottieAnimationView>(R.id.loadingView) != null) {
			requireView().findViewById<LottieAnimationView>(R.id.loadingView).cancelAnimation()
		}
		MainActivity.start(requireActivity())
		activity?.finish()
	}

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<String>,
		grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Loading starts after any result for this request, whether or not grantResults show the
		// permissions as granted.
		if (requestCode != this.requestCode) return
		PermissionRequester.onRequestResult(requireActivity(), PermissionConfig.requiredPermissions())
		startLoading()
	}
}
