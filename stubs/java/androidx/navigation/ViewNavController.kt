// Replacement for View.findNavController of androidx navigation-runtime-ktx, which is not served
// here: the NavController of the navigation host that holds this view.
package androidx.navigation

import android.view.View

fun View.findNavController(): NavController = Navigation.findNavController(this)
