package com.gm.guardian.ui.debugMenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.ViewDataBinding
import app.support2.AppUtils
import base.BaseFragment
import com.gm.guardian.util.ActivityInjector
import debug.DebugMenuLambda
import app.debug.DebugMenuViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import lifecycle.FragmentResultListener
import viewmodel.ViewModelFactoryProvider

/**
 * Debug menu screen.
 */
class DebugMenuFragment : BaseFragment<DebugMenuViewModel, ViewDataBinding>(), FragmentResultListener {
    private companion object Companion {
        const val INITIAL_VALUE = 0
    }


    /**
     * The scope joins the job from ActivityInjector.createJob() with Dispatchers.Default, so
     * work the debug menu launches in it runs on the background pool, not the main thread.
     */
    private val scope = CoroutineScope(ActivityInjector.createJob() + Dispatchers.Default)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewModel = ViewModelFactoryProvider(this, viewModelFactory)[DebugMenuViewModel::class.java]

        return ComposeView(requireContext()).apply {
            setContent {
                AppUtils.AppCompatTheme {
                    // The composable gets the fragment's scope rather than the view model, with a
                    // starting value of 0.
                    DebugMenuLambda(scope, INITIAL_VALUE)
                }
            }
        }
    }

}
