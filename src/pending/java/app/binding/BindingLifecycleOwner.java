package app.binding;

import androidx.databinding.h_2;
import androidx.lifecycle.d0_2;

/**
 * Combines the two parent interfaces into one type and declares no members of its own.
 */
public interface BindingLifecycleOwner extends h_2, d0_2 {
}
