// Replacement for Fragment.findNavController of androidx navigation-fragment-ktx, which is not
// served here: the NavController of the NavHostFragment that holds this fragment.
package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)
