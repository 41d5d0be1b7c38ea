/*
 * Shows the delete-account screen as Compose content inside a ComposeView and adds an exit item to
 * the app bar. onCreate turns on the options menu and onCreateOptionsMenu inflates the exit menu.
 * Picking the exit item asks the view model to navigate to the settings screen. onCreateView
 * fetches the view model before it builds the view, because the Compose content is handed that
 * view model.
 */
package com.gm.guardian.ui.deleteAccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.ViewDataBinding
import app.support2.AppUtils
import base.BaseFragment
import com.onstar.guardian.R
import app.deleteaccount.DeleteAccountLambda
import app.deleteaccount.DeleteAccountViewModel
import lifecycle.FragmentResultListener
import viewmodel.ViewModelFactoryProvider

/**
 * Fragment to delete the user account.
 */
class DeleteAccountFragment : BaseFragment<DeleteAccountViewModel, ViewDataBinding>(), FragmentResultListener {

    private companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is not invoked, so the exit item would never
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.navigation_exit_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Other items fall through untouched, and the exit item still reaches super, whose return
        // value is used in both cases.
        if (item.itemId == R.id.action_exit_navigation_flow) {
            viewModel.navigate(R.id.action_nav_delete_account_fragment_to_fragment_settings)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewModel = ViewModelFactoryProvider(this, viewModelFactory)[DeleteAccountViewModel::class.java]

        return ComposeView(requireContext()).apply {
            setContent {
                AppUtils.AppCompatTheme {
                    DeleteAccountLambda(viewModel, INITIAL_VALUE)
                }
            }
        }
    }
}
