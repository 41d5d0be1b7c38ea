package com.gm.guardian.ui.myFamily

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.databinding.DataBindingUtil
import app.binding2.FamilyUsersBinding
import app.binding2.ManageMemberBinding
import app.bindings.FunctionRefAdapter
import app.compat.AppUtils
import app.family.FlowAction
import app.family.MemberListAdapter
import app.family.MemberListViewModel
import app.family.MemberRow
import app.family.MyFamilyObserver
import app.family.loadGroup
import app.review.BaseFragment
import app.viewmodel.ViewModelFactoryProvider
import com.gm.guardian.data.remote.guardian.model.UserRole
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.onstar.guardian.R
import dialog.ClickAction
import kotlinx.coroutines.launch
import lifecycle.FragmentResultListener

/**
 * My family: the group's members with their roles and safety status. A manager taps a member to
 * change their role or remove them (bottom sheet), and adds members through the invite screen.
 */
class MyFamilyFragment : BaseFragment<MemberListViewModel, FamilyUsersBinding>(), FragmentResultListener {

    lateinit var bottomSheetDialog: BottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The add-member item shows once the admin flag is known (MyFamilyObserver kind 1 rebuilds the menu).
        setHasOptionsMenu(true)
        val root = inflater.inflate(R.layout.fragment_my_family, container, false)
        dataBinding = FamilyUsersBinding(root)
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(MemberListViewModel::class.java)
        bottomSheetDialog = BottomSheetDialog(requireContext())
        // The manage-member sheet acts on the member tapped in the list: removal (kind 2) and a
        // role change (kind 3) are each confirmed in a dialog.
        val manageSheet = DataBindingUtil.inflate<ManageMemberBinding>(inflater, R.layout.sheet_manage_member, null, false)
        manageSheet.viewModel = viewModel
        manageSheet.lifecycleOwner = viewLifecycleOwner
        bottomSheetDialog.setContentView(manageSheet.root)
        viewModel.removeMemberRequest.observe(viewLifecycleOwner, MyFamilyObserver(this, 2))
        viewModel.roleActionRequest.observe(viewLifecycleOwner, MyFamilyObserver(this, 3))

        val adapter = MemberListAdapter(FunctionRefAdapter(viewModel, 7))
        dataBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        dataBinding.recyclerView.adapter = adapter
        viewModel.members.observe(viewLifecycleOwner) { members ->
            adapter.items = members.map(::MemberRow)
            adapter.notifyDataSetChanged()
        }

        // Flow actions (add member, family full, exit, sheet open/close), the admin flag that
        // decides the options menu, and load errors.
        viewModel.pending.observe(viewLifecycleOwner, MyFamilyObserver(this, 0))
        viewModel.closeBottomSheet.observe(viewLifecycleOwner, MyFamilyObserver(this, 0))
        viewModel.refresh.observe(viewLifecycleOwner, MyFamilyObserver(this, 0))
        viewModel.isCurrentUserAdmin.observe(viewLifecycleOwner, MyFamilyObserver(this, 1))
        viewModel.errorEvent.observe(viewLifecycleOwner, MyFamilyObserver(this, 4))

        viewModel.scope.launch { viewModel.loadGroup() }
        setFragmentResultListeners(REMOVE_SOMEONE_ELSE_REQUEST_KEY, TO_MEMBER_REQUEST_KEY, TO_MANAGER_REQUEST_KEY)
        return root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (viewModel.isCurrentUserAdmin.value == true) inflater.inflate(R.menu.my_family_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_add_member) viewModel.flowAction.value = FlowAction.GO_TO_ADD_GROUP_MEMBER_SCREEN
        return super.onOptionsItemSelected(item)
    }

    /** The confirmed removal and role changes act on the selected member; other keys go to the base. */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val confirmed = AppUtils.parseResultEnum(result) == ClickAction.CONFIRM
        when (requestKey) {
            REMOVE_SOMEONE_ELSE_REQUEST_KEY -> if (confirmed) viewModel.removeSelectedMember()
            TO_MEMBER_REQUEST_KEY -> if (confirmed) viewModel.updateSelectedMemberRole(UserRole.MEMBER)
            TO_MANAGER_REQUEST_KEY -> if (confirmed) viewModel.updateSelectedMemberRole(UserRole.MANAGER)
            else -> super.onFragmentResult(requestKey, result)
        }
    }

    companion object {
        const val REMOVE_SOMEONE_ELSE_REQUEST_KEY = "MyFamilyFragment:remove-someone-else-dialog-request-key"
        const val TO_MEMBER_REQUEST_KEY = "MyFamilyFragment:edit-group-member-role-to-member-dialog-request-key"
        const val TO_MANAGER_REQUEST_KEY = "MyFamilyFragment:edit-group-member-role-to-manager-dialog-request-key"
    }
}
