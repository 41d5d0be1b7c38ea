package com.gm.guardian.ui.appDeprecation

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.onstar.guardian.R

/**
 * The screen of an app version that can no longer be used: the title, the two paragraphs and the
 * update button, which opens the app's store page (the same page the update notification opens).
 */
@Composable
fun AppDeprecationScreen() {
    val context = LocalContext.current
    Column(Modifier.padding(24.dp)) {
        Text(stringResource(R.string.dialog_appDeprecation_tierThree_title))
        Text(stringResource(R.string.dialog_appDeprecation_tierThree_description1), Modifier.padding(vertical = 8.dp))
        Text(stringResource(R.string.dialog_appDeprecation_tierThree_description2))
        Button(onClick = {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.onstar.guardian"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
            Text(stringResource(R.string.banner_appDeprecation_btn_update))
        }
    }
}
