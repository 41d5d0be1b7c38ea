/*
 * Reacts to values observed by MyFamilyFragment, with the integer kind, fixed at construction,
 * choosing how each value is read and handled. Kind 0 turns FlowAction values into navigation, a
 * group-full dialog, popping the back stack, or showing and dismissing the fragment's bottom
 * sheet, while kind 1 only refreshes the activity's options menu. Kinds 2 and 3 pass a Member to
 * handleManagedMember, which reads kind again to build either a removal or a role-change
 * confirmation. Any other kind shows a one-button error dialog built from a GuardianErrorType. All
 * output goes through the fragment; the observer keeps no state beyond fragment and kind.
 */
package app.family

import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.guardian.model.UserRole
import com.gm.guardian.ui.myFamily.MyFamilyFragment
import com.gm.guardian.util.ParcelableInt
import com.onstar.guardian.R
import dialog.ButtonStyle
import dialog.ClickAction
import dialog.DialogButton
import dialog.DialogRequest

// `kind` selects which of the fragment's observed values this instance handles.
class MyFamilyObserver(
    private val fragment: MyFamilyFragment,
    private val kind: Int,
) : Observer<Any?> {

    /**
     * The cast depends on kind: 0 takes a nullable FlowAction, 2 and 3 a non-null Member, 1
     * ignores the value, and any other kind takes a nullable GuardianErrorType. A value of another
     * type throws ClassCastException.
     */
    override fun onChanged(it: Any?) {
        // Kind is checked on every change rather than once, so one class serves several observed
        // values, and each instance only ever takes one branch.
        when (kind) {
            0 -> {
                val response: FlowAction? = it as FlowAction?
                when (response) {
                    FlowAction.GO_TO_ADD_GROUP_MEMBER_SCREEN -> {
                        // Navigation goes through the fragment's view model with the action id,
                        // not through the nav controller used for EXIT_FLOW.
                        fragment.viewModel.navigate(R.id.action_nav_fragment_my_family_to_addGroupMemberFragment)
                    }

                    FlowAction.SHOW_GROUP_FULL_MESSAGE -> {
                        // Only a message is set, so every other field of the request keeps its
                        // default.
                        fragment.presentDialog(
                            DialogRequest(
                                message = ParcelableInt(R.string.myFamilyDialog_content_familyFull),
                            ),
                        )
                    }

                    FlowAction.EXIT_FLOW -> {
                        // Pops the top destination of the nav controller that hosts the fragment.
                        NavHostFragment.findNavController(fragment).popBackStack()
                    }

                    FlowAction.CLOSE_MANAGE_MEMBER_BOTTOM_SHEET -> {
                        // Show and dismiss act on the same bottomSheetDialog held by the fragment,
                        // so the order of these actions decides whether the sheet is visible.
                        fragment.bottomSheetDialog.dismiss()
                    }

                    FlowAction.SHOW_MANAGE_MEMBER_BOTTOM_SHEET -> {
                        fragment.bottomSheetDialog.show()
                    }

                    // A null value is ignored; the when must list it because the cast allows null.
                    null -> {}
                }
            }

            1 -> {
                // When the fragment has no activity the call is skipped, and the observed value
                // itself is never read.
                fragment.activity?.invalidateOptionsMenu()
            }

            2 -> {
                // Kinds 2 and 3 share this call; handleManagedMember checks kind again, so 2
                // yields a removal dialog and 3 a role-change dialog.
                handleManagedMember(it as Member)
            }

            3 -> {
                handleManagedMember(it as Member)
            }

            else -> {
                (it as GuardianErrorType?)?.let { error ->
                    fragment.presentDialog(
                        DialogRequest(
                            requestKey = "MyFamilyFragment:group-info-failed-dialog-request-key",
                            title = null,
                            message = ParcelableInt(error.message),
                            messageArgs = null,
                            status = error.status,
                            buttons = arrayOf(
                                DialogButton(
                                    ParcelableInt(R.string.global_button_ok),
                                    ClickAction.CLOSE,
                                    ButtonStyle.PRIMARY,
                                ),
                            ),
                        ),
                    )
                }
            }
        }
    }

    /**
     * Presents a confirmation dialog for member: kind 2 asks to remove them, and any other kind
     * asks to change their role. Called from a kind 0 or 1 instance it would therefore show a
     * role-change dialog, since only 2 is matched.
     */
    fun handleManagedMember(member: Member) {
        val f = fragment
        when (kind) {
            2 -> {
                f.presentDialog(
                    DialogRequest(
                        requestKey = if (member.isOwner) {
                            "MyFamilyFragment:remove-yourself-dialog-request-key"
                        } else {
                            "MyFamilyFragment:remove-someone-else-dialog-request-key"
                        },
                        title = if (member.isOwner) {
                            ParcelableInt(R.string.group_removeUser_self_title)
                        } else {
                            ParcelableInt(R.string.group_removeUser_other_title)
                        },
                        titleArgs = if (member.isOwner) {
                            null
                        } else {
                            arrayOf(member.firstName)
                        },
                        message = if (member.isOwner) {
                            ParcelableInt(R.string.group_removeUser_self_message)
                        } else {
                            ParcelableInt(R.string.group_removeUser_other_message)
                        },
                        messageArgs = if (member.isOwner) {
                            null
                        } else {
                            arrayOf(member.firstName)
                        },
                        buttons = arrayOf(
                            DialogButton(
                                ParcelableInt(R.string.group_removeUser_button),
                                ClickAction.CONFIRM,
                                ButtonStyle.PRIMARY,
                            ),
                            DialogButton(
                                ParcelableInt(R.string.global_button_cancel),
                                ClickAction.CLOSE,
                                ButtonStyle.PRIMARY_OUTLINED_INVERTED,
                            ),
                        ),
                    ),
                )
            }

            else -> {
                // Role decides the direction of the change; the full name fills the title and the
                // first name the message.
                val role: UserRole = member.role
                val memberFullName: String = member.fullName
                val memberFirstName: String = member.firstName
                f.presentDialog(
                    when (role) {
                        // A manager is offered demotion, under a request key naming member as the
                        // target role.
                        UserRole.MANAGER -> {
                            DialogRequest(
                                requestKey = "MyFamilyFragment:edit-group-member-role-to-member-dialog-request-key",
                                title = ParcelableInt(R.string.group_demoteUser_title),
                                titleArgs = arrayOf(memberFullName),
                                message = ParcelableInt(R.string.group_demoteUser_message),
                                messageArgs = arrayOf(memberFirstName),
                                buttons = arrayOf(
                                    DialogButton(
                                        ParcelableInt(R.string.group_demoteUser_button),
                                        ClickAction.CONFIRM,
                                        ButtonStyle.PRIMARY,
                                    ),
                                    DialogButton(
                                        ParcelableInt(R.string.global_button_cancel),
                                        ClickAction.CLOSE,
                                        ButtonStyle.PRIMARY_OUTLINED_INVERTED,
                                    ),
                                ),
                            )
                        }

                        UserRole.MEMBER -> {
                            // A member is offered promotion, keyed with manager as the target
                            // role.
                            DialogRequest(
                                requestKey = "MyFamilyFragment:edit-group-member-role-to-manager-dialog-request-key",
                                title = ParcelableInt(R.string.group_promoteUser_title),
                                titleArgs = arrayOf(memberFullName),
                                message = ParcelableInt(R.string.group_promoteUser_message),
                                messageArgs = arrayOf(memberFirstName),
                                buttons = arrayOf(
                                    DialogButton(
                                        ParcelableInt(R.string.group_promoteUser_button),
                                        ClickAction.CONFIRM,
                                        ButtonStyle.PRIMARY,
                                    ),
                                    DialogButton(
                                        ParcelableInt(R.string.global_button_cancel),
                                        ClickAction.CLOSE,
                                        ButtonStyle.PRIMARY_OUTLINED_INVERTED,
                                    ),
                                ),
                            )
                        }

                        UserRole.OWNER -> {
                            // This return leaves handleManagedMember before presentDialog runs, so
                            // an owner gets no dialog.
                            return
                        }
                    },
                )
            }
        }
    }
}
