package com.gm.guardian.ui.selectOffer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import com.gm.guardian.data.remote.guardian.model.OfferDetails
import com.gm.guardian.data.remote.guardian.model.OfferType
import com.onstar.guardian.R

/**
 * The new offer screen: the eligibility offers, each with its button; choosing one hands it to
 * [SelectOfferViewModel.selectOffer], which stores it and goes on in the sign-up flow.
 */
@Composable
fun SelectOfferContent(viewModel: SelectOfferViewModel) {
    var offers by remember { mutableStateOf(viewModel.offers.value.orEmpty()) }
    val owner = LocalLifecycleOwner.current
    DisposableEffect(viewModel, owner) {
        val observer = Observer<List<OfferDetails>> { offers = it.orEmpty() }
        viewModel.offers.observe(owner, observer)
        onDispose { viewModel.offers.removeObserver(observer) }
    }
    LazyColumn(Modifier.padding(16.dp)) {
        items(offers) { offer ->
            Column(Modifier.padding(vertical = 8.dp)) {
                Text(offer.title ?: offer.name)
                Text(offer.shortDescription ?: offer.description)
                Button(onClick = { viewModel.selectOffer(offer) }) {
                    Text(
                        if (offer.type == OfferType.TRIAL) stringResource(R.string.selectOffer_button_startTrial)
                        else stringResource(R.string.deprecated_trial_button_subscribe)
                    )
                }
            }
        }
    }
}
