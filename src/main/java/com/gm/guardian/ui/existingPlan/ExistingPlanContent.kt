package com.gm.guardian.ui.existingPlan

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.onstar.guardian.R

/**
 * The yes/no form of the existing-plan screen: "yes" joins a family with an invite code, "no"
 * creates one; each choice is logged as the bound layout's buttons log it.
 */
@Composable
fun ExistingPlanContent(fragment: ExistingPlanFragment) {
    val viewModel = fragment.viewModel
    Column(Modifier.padding(16.dp)) {
        Text(stringResource(R.string.existingPlan_question))
        Button(onClick = {
            viewModel.logAdobeAction(GuardianAdobeEvents.OG_EXISTING_PLAN_TAP_JOIN_FAMILY_ACTION_ADOBE)
            viewModel.navigate(R.id.action_existing_plan_to_invitee_code)
        }) { Text(stringResource(R.string.existingPlan_button_yes)) }
        Button(onClick = {
            viewModel.logAdobeAction(GuardianAdobeEvents.OG_EXISTING_PLAN_TAP_CREATE_FAMILY_ACTION_ADOBE)
            viewModel.navigate(R.id.action_existing_plan_to_number)
        }) { Text(stringResource(R.string.existingPlan_button_no)) }
    }
}
