package com.gm.guardian.ui.myFamily

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.AddMemberCodeBinding
import app.family.AddMemberViewModel
import app.family.ShareInviteObserver
import app.review.BaseFragment
import app.viewmodel.ViewModelFactoryProvider
import com.onstar.guardian.R
import lifecycle.FragmentResultListener

/**
 * Add a family member: shows the group's invite code with its expiry and shares the invite link.
 * The view model asks for a fresh code when it is created.
 */
class AddGroupMemberFragment : BaseFragment<AddMemberViewModel, AddMemberCodeBinding>(), FragmentResultListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.fragment_add_group_member, container, false)
        dataBinding = AddMemberCodeBinding(root)
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(AddMemberViewModel::class.java)
        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.mViewModel = viewModel

        // A new code opens the share sheet with the invite text; the code's expiry shows below it.
        viewModel.inviteCodeLiveData.observe(viewLifecycleOwner, ShareInviteObserver(this, 0))
        viewModel.expiryText.observe(viewLifecycleOwner, ShareInviteObserver(this, 1))
        return root
    }
}
