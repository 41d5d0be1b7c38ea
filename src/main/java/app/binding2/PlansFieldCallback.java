/*
 * Writes text edited in a plans view back into the PlansViewModel, as the inverse half of two-way
 * binding. onChange() picks the view and the target ObservableField by index: 0 copies titleText
 * to planDescription, 1 copies subtitleText to statusText, and any other index copies priceText to
 * nextBillText. The text is passed to the field's g method. A null view model or field makes the
 * call do nothing.
 */
package app.binding2;

import adapters.TextBindingAdapter;

public final class PlansFieldCallback implements androidx.databinding.InverseBindingListener {
        public final PlansBinding binding;

        public PlansFieldCallback(PlansBinding binding, int index) {
            this.index = index;
            this.binding = binding;
        }

        @Override
        public final void onChange() {
            switch (index) {
                case 0: {
                    // The text is read before the null checks, so it is fetched even when there is
                    // no view model to receive it.
                    java.lang.String value = TextBindingAdapter.getText(binding.titleText);
                    com.gm.guardian.ui.plans.PlansViewModel vm = binding.viewModel;
                    if ((vm) != null) {
                        androidx.databinding.ObservableField data = (vm).planDescription;
                        if ((data) != null) {
                            (data).g(value);
                        }
                    }
                    break;
                }
                case 1: {
                    java.lang.String value = TextBindingAdapter.getText(binding.subtitleText);
                    com.gm.guardian.ui.plans.PlansViewModel vm = binding.viewModel;
                    if ((vm) != null) {
                        androidx.databinding.ObservableField data = (vm).statusText;
                        if ((data) != null) {
                            (data).g(value);
                        }
                    }
                    break;
                }
                default: {
                    java.lang.String value = TextBindingAdapter.getText(binding.priceText);
                    com.gm.guardian.ui.plans.PlansViewModel vm = binding.viewModel;
                    if ((vm) != null) {
                        androidx.databinding.ObservableField data = (vm).nextBillText;
                        if ((data) != null) {
                            (data).g(value);
                        }
                    }
                    break;
                }
            }
        }

        public final int index;
    }
