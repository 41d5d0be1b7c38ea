/*
 * Shows the roadside web page named by the "road_side_web_url" argument, either in an external
 * custom tab or in the screen's own WebView. onCreateView checks for a browser offering custom-tab
 * services, and onViewCreated then calls launchRoadsideWeb, which takes one path or the other. On
 * the custom-tab path, launchedExternal is set, so each later onResume pops this screen, and any
 * service bound there is unbound in onDestroyView. On the WebView path, cookies are cleared, the
 * page gets JavaScript and DOM storage, and a done menu item pops the screen.
 */
package com.gm.guardian.ui.roadside.webExperience

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager

import com.onstar.guardian.R

import app.binding2.WebViewBinding
import androidx.browser.customtabs.CustomTabsCallback as TabCallback
import androidx.browser.customtabs.CustomTabsClient as TabClient
import androidx.browser.customtabs.CustomTabsIntent.Builder as TabIntentBuilder
import androidx.core.content.ContextCompat as ContextDrawables
import app.enrollment.CustomTabsConnection
import app.enrollment.SwitchingWebViewClient
import app.review.BaseFragment
import app.roadside.AppUtil
import app.roadside.RoadsideViewModel
import androidx.browser.customtabs.CustomTabColorSchemeParams as TabColorScheme
import viewmodel.ViewModelFactoryProvider

import lifecycle.FragmentResultListener

class RoadsideWebFragment : BaseFragment<RoadsideViewModel, WebViewBinding>(), FragmentResultListener {

    var customTabsClient: TabClient? = null
    val mainHandler = Handler(Looper.getMainLooper())
    private var hasCustomTabsBrowser = false
    private var launchedExternal = false
    private var tabsConnection: CustomTabsConnection? = null

    private lateinit var roadsideWebURL: String

    /**
     * The custom-tab branch only binds the service, builds the intent and starts it. The WebView
     * branch expects onViewCreated to have configured the view first.
     */
    fun launchRoadsideWeb(){
        if(hasCustomTabsBrowser){
            launchedExternal = true
            // If no custom-tab browser package is found, nothing is bound and tabsConnection stays
            // null.
            TabClient.getPackageName(requireContext(), null)?.let {
                val connection = CustomTabsConnection(this, 1)
                // The connection is kept only when binding succeeds, so onDestroyView unbinds only
                // what was actually bound.
                if (TabClient.bindCustomTabsService(requireContext(), it, connection)) tabsConnection = connection
            }
            // If customTabsClient has not been set, the safe calls skip warmup, no session is
            // created, and the tab opens without one.
            customTabsClient?.warmup(0L)
            // creates a session for the custom tab
            val customTabsSession = customTabsClient?.newSession(TabCallback())

            // Custom tab intent creation
            val customTabsIntent = TabIntentBuilder().apply {
                customTabsSession?.let { setSession(it) }

                // OR-ing in 0xFF000000 forces full alpha; for example, 0x00336699 becomes the
                // opaque 0xFF336699.
                val customTabColor = TabColorScheme.Builder().setToolbarColor(
                    ContextDrawables.getColor(requireContext(), R.color.action_bar) or 0xFF000000.toInt()
                ).build()
                setDefaultColorSchemeParams(customTabColor)
            }.build()

            val context = requireContext()
            val intent = customTabsIntent.intent
            intent.data = Uri.parse(roadsideWebURL)
            ContextDrawables.startActivity(context, intent, null)
        }else{
            dataBinding.webView.loadUrl(roadsideWebURL)
        }
    }
    /** The page has settled (a second after it finished loading): the progress indicator goes. */
    fun onPageFinishedCallback() {
        viewModel.shouldShowProgressIndicator.value = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // roadsideWebURL is assigned only when arguments exist. If the key is missing, the cast of
        // null throws; if arguments are absent, the later use throws because the lateinit property
        // was never set.
        arguments?.let {
            roadsideWebURL = it.getString("road_side_web_url") as String
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.enrollment_done_btn, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_roadside_web, container, false)
        dataBinding = WebViewBinding.bind(rootView)
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(RoadsideViewModel::class.java)
        // The context is attached during onCreateView; if it were null, !! would throw here.
        hasCustomTabsBrowser = context?.let {
            AppUtil.getBrowsableServices(it).isNotEmpty()
        }!!
        return dataBinding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.action_enrollment_done) {
            viewModel.navigate(R.id.action_pop)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // While this screen is paused, the window is set back to pan mode; onResume applies resize
        // with the keyboard always visible.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onPause()
    }

    override fun onDestroyView() {
        tabsConnection?.let { context?.unbindService(it) }
        // Clearing the reference means a second onDestroyView will not unbind the same connection
        // again.
        tabsConnection = null
        super.onDestroyView()
    }
    override fun onResume() {
        super.onResume()
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )
        // launchedExternal is never reset, so every resume after a custom-tab launch pops this
        // screen.
        if(launchedExternal){
            viewModel.navigate(R.id.action_pop)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!hasCustomTabsBrowser) {
            setHasOptionsMenu(true)
            // All WebView cookies are removed and flushed before the page loads, so it starts with
            // no stored session.
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()

            dataBinding.webView.settings.javaScriptEnabled = true
            dataBinding.webView.settings.domStorageEnabled = true
            dataBinding.webView.settings.loadWithOverviewMode = true
            dataBinding.webView.settings.loadsImagesAutomatically = true


            dataBinding.webView.webViewClient = SwitchingWebViewClient(this, 2)
            launchRoadsideWeb()
        } else {
            launchRoadsideWeb()
        }
    }
}
