/*
 * Binds a HomeViewModel's roadside tow-tracking state onto a sheet of text views and two buttons.
 * bindState() stores the holder and sets a dirty bit. executeBindings() then reads three LiveData
 * sources and registers them under local ids 0 to 2. onFieldChange() turns their later changes
 * into dirty bits, so the next pass updates only the affected views. Clicks on the two buttons
 * return through onIndexSelected(), which either launches a refresh coroutine or posts a call
 * target for navigation.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.callback.ClickAction;
import app.binding.callback.IndexCallback;
import app.brilaro.CoroutineLauncher;
import app.home.CallTargetHolder;
import app.home.HomeViewModel;
import app.home.RefreshLegalCoroutine;
import app.home.TowTruckSheetConfig;
import app.roadside.RoadsideLabeledItem;
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideContact;
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceTrackingInfo;
import com.gm.guardian.util.ActivityInjector;
import com.gm.guardian.util.FeatureFlag;
import com.google.android.material.button.MaterialButton;
import com.onstar.guardian.R;
import ui.input.BindingAdapters;
import adapters.TextBindingAdapter;

/**
 * Binds HomeViewModel roadside state to the tracking sheet. Dirty bits: 1 is the details view, 2
 * the logout view, 4 the rating prompt view, 16 a new state holder and 32 a full rebind. Bits 64
 * and 128 are set only inside executeBindings().
 */
public final class RoadsideTrackingBinding extends PlanOptionsBinding implements IndexCallback {
	/**
	 * Maps the four guideline ids to slots 9 to 12 of the mapBindings() array, so those views are
	 * found by id even though no field keeps them.
	 */
	public static final SparseIntArray trackingIdToIndex = new SparseIntArray();

	@NonNull
	public final TextView etaText;

	@Nullable
	public final ClickAction mboundListener;

	@Nullable
	public final ClickAction mboundListener2;
	/**
	 * Starts with every bit set. The constructor's invalidateAll() call then replaces this with 32.
	 */
	public long dirtyFlags = -1;

	static {
		trackingIdToIndex.put(R.id.startGuideline, 9);
		trackingIdToIndex.put(R.id.endGuideline, 10);
		trackingIdToIndex.put(R.id.etaAndDistanceGuideline, 11);
		trackingIdToIndex.put(R.id.trackAndCallButtonGuideline, 12);
	}

	public RoadsideTrackingBinding(@NonNull View root) {
		// Thirteen slots: 0 to 8 are the tagged views cast into fields, and 9 to 12 are the
		// id-mapped guidelines.
		this(root, ViewDataBinding.mapBindings(null, root, 13, null, trackingIdToIndex));
	}

	private RoadsideTrackingBinding(View root, Object[] bindings) {
		super(null, root, (TextView) bindings[2], (MaterialButton) bindings[8], (MaterialButton) bindings[7], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[1]);
		titleText.setTag(null);
		optionButton.setTag(null);
		secondRadioButton.setTag(null);
		subtitleText.setTag(null);
		detailText.setTag(null);
		((ConstraintLayout) bindings[0]).setTag(null);
		// etaText is declared in this class rather than the superclass, so it is assigned after
		// super() returns. executeBindings() writes the rating prompt string into it.
		etaText = (TextView) bindings[6];
		etaText.setTag(null);
		footerText.setTag(null);
		captionText.setTag(null);
		root.setTag(R.id.dataBinding, this);
		// Both listeners must exist before invalidateAll() runs, because bit 32 makes executeBindings() attach them.
		mboundListener = new ClickAction(2, 0, this);
		mboundListener2 = new ClickAction(1, 0, this);
		invalidateAll();
	}

	@Override
	public final void onIndexSelected(int index) {
		switch (index) {
			case 1: {
				HomeViewModel homeViewModel = stateHolder;

				if (homeViewModel != null) {
					// The refresh coroutine runs only while the ROADSIDE feature flag is off. When
					// the flag is on, or when no state holder is set, a click does nothing.
					if (!homeViewModel.isFeatureFlagEnabled(FeatureFlag.ROADSIDE)) {
						CoroutineLauncher.launch(homeViewModel.getScope(), null, null, new RefreshLegalCoroutine(homeViewModel, null), 3);
					}
				}

				return;
			}

			case 2: {
				HomeViewModel homeViewModel = stateHolder;

				if (homeViewModel != null) {
					// getValue() reads the current value without observing it. A null value, a
					// null labeled item or a null holder ends the click without navigating.
					RoadsideServiceTrackingInfo roadsideServiceTrackingInfo = homeViewModel.towTrackingInfo.getValue();

					if (roadsideServiceTrackingInfo != null) {
						RoadsideLabeledItem callTarget = ActivityInjector.toLabeledItem(roadsideServiceTrackingInfo);

						if (callTarget != null) {
							homeViewModel.setProviderPhoneNumber(callTarget.label);

							CallTargetHolder callTargetHolder = new CallTargetHolder(callTarget);
							homeViewModel.navigationTarget.setValue(callTargetHolder);
						}
					}
				}

				return;
			}
		}
	}

	@Override
	public final void executeBindings() {
		long j;

		synchronized (this) {
			// Copying and then clearing the flags under the lock keeps any bit that
			// onFieldChange() or bindState() sets during this pass for the next pass.
			j = dirtyFlags;
			dirtyFlags = 0;
		}

		HomeViewModel homeViewModel = stateHolder;
		String companyLabel;
		boolean hasEta;
		String distanceLabel;
		boolean hasDistance;
		String technicianOrTowLabel;
		String etaLabel;
		boolean hasCompany;
		boolean showSecondButton;
		String ratingPrompt;

		// 55 covers bits 1, 2, 4, 16 and 32. If none of them is set, every local takes its null or
		// false default and no source is read.
		if ((55L & j) != 0) {
			TowTruckSheetConfig config = null;

			// 49 covers bits 1, 16 and 32. A pass for only the logout or rating source skips this
			// read, and its defaults are harmless because the details views are updated only under
			// the same mask.
			if ((j & 49L) != 0) {
				LiveData detailsView = null;

				if (homeViewModel != null) {
					detailsView = homeViewModel.roadsideDetailsView;
				}

				// Registers the observer for local id 0, replacing any earlier one; a null source
				// removes it. Later changes return as onFieldChange() with local id 0 and set bit
				// 1.
				updateLiveDataRegistration(0, detailsView);

				config = detailsView != null ? (TowTruckSheetConfig) detailsView.getValue() : null;
			}

			if (config != null) {
				companyLabel = config.companyLabel;
				hasEta = config.hasEta;
				distanceLabel = config.distanceLabel;
				hasDistance = config.hasDistance;
				technicianOrTowLabel = config.technicianOrTowLabel;
				etaLabel = config.etaLabel;
				hasCompany = config.hasCompany;
			} else {
				hasCompany = false;
				companyLabel = null;
				hasEta = false;
				technicianOrTowLabel = null;
				etaLabel = null;
				distanceLabel = null;
				hasDistance = false;
			}

			long l = j & 50L;

			if (l != 0) {
				LiveData logoutView = null;

				if (homeViewModel != null) {
					logoutView = homeViewModel.logoutView;
				}

				updateLiveDataRegistration(1, logoutView);

				// safeUnbox() turns null into false, so a missing source or a null value shows the
				// second button. For example, a value of true gives showSecondButton false and
				// sets bit 64, while false or null gives true and sets bit 128.
				showSecondButton = !ViewDataBinding.safeUnbox(logoutView != null ? (Boolean) logoutView.getValue() : null);

				if (l != 0) {
					if (showSecondButton) {
						j |= 128;
					} else {
						j |= 64;
					}
				}
			} else {
				showSecondButton = false;
			}

			// 52 covers bits 4, 16 and 32.
			if ((j & 52) != 0) {
				LiveData ratingPromptView = null;

				if (homeViewModel != null) {
					ratingPromptView = homeViewModel.ratingPromptView;
				}

				updateLiveDataRegistration(2, ratingPromptView);

				ratingPrompt = ratingPromptView != null ? (String) ratingPromptView.getValue() : null;
			} else {
				ratingPrompt = null;
			}
		}
		else {
			hasCompany = false;
			companyLabel = null;
			hasEta = false;
			technicianOrTowLabel = null;
			etaLabel = null;
			showSecondButton = false;
			ratingPrompt = null;
			distanceLabel = null;
			hasDistance = false;
		}

		boolean showOptionButton;

		// towTrackingInfo is not passed to updateLiveDataRegistration() like the three views above, and onFieldChange() handles
		// only local ids 0 to 2. Its changes alone therefore mark nothing dirty.
		if ((j & 64) != 0 && homeViewModel != null) {
			LiveData liveData = homeViewModel.towTrackingInfo;
			RoadsideServiceTrackingInfo o = (RoadsideServiceTrackingInfo) liveData.getValue();
			String phone = null;

			if (o != null) {
				RoadsideContact tech = o.getTechnician();
				if (tech != null) {
					phone = tech.getPhone();
				}
			}

			// With the second button hidden, the option button shows only when the technician
			// or the company has a phone.
			if (phone == null) {
				RoadsideServiceTrackingInfo o2 = (RoadsideServiceTrackingInfo) liveData.getValue();
				String phone2 = null;

				if (o2 != null) {
					RoadsideContact company = o2.getCompany();
					if (company != null) {
						phone2 = company.getPhone();
					}
				}

				showOptionButton = phone2 != null;
			} else {
				showOptionButton = true;
			}
		} else {
			showOptionButton = false;
		}

		// 50 covers bits 2, 16 and 32. With logoutView true and a technician phone, the option
		// button is shown and the second button hidden. With logoutView false or no holder at all,
		// both buttons are shown, because a shown second button forces the option button on.
		long buttonsDirty = j & 50;

		if (buttonsDirty != 0) {
			if (showSecondButton) {
				showOptionButton = true;
			}
		} else {
			// This false is never written to a view, because button visibility is set only under
			// the same mask below.
			showOptionButton = false;
		}

		if ((j & 49) != 0) {
			// titleText gets no text here, only a visibility, and that visibility follows
			// hasCompany just as footerText's does.
			BindingAdapters.setVisible(titleText, hasCompany);
			TextBindingAdapter.setText(subtitleText, distanceLabel);
			BindingAdapters.setVisible(subtitleText, hasDistance);
			TextBindingAdapter.setText(detailText, etaLabel);
			BindingAdapters.setVisible(detailText, hasEta);
			TextBindingAdapter.setText(footerText, companyLabel);
			BindingAdapters.setVisible(footerText, hasCompany);
			TextBindingAdapter.setText(captionText, technicianOrTowLabel);
		}

		// Bit 32 comes only from invalidateAll() or the initial all-ones value, so listeners are attached on a
		// full rebind only.
		if ((32 & j) != 0) {
			// The ClickAction built with 2 goes to optionButton and the one built with 1 to
			// secondRadioButton. onIndexSelected() handles the values 1 and 2.
			optionButton.setOnClickListener(mboundListener);
			secondRadioButton.setOnClickListener(mboundListener2);
		}

		if (buttonsDirty != 0) {
			BindingAdapters.setVisible(optionButton, showOptionButton);
			BindingAdapters.setVisible(secondRadioButton, showSecondButton);
		}

		if ((52 & j) != 0) {
			TextBindingAdapter.setText(etaText, ratingPrompt);
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}

		return false;
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			// This replaces the flags rather than ORing them. Bit 32 alone is enough, since every
			// mask in executeBindings() includes it.
			dirtyFlags = 32;
		}

		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// These ids match the ones passed to updateLiveDataRegistration() in executeBindings(): 0
		// is details, 1 logout and 2 the rating prompt.
		switch (localFieldId) {
			case 0: {
				return onChangeViewModelRoadsideDetailsView((LiveData) object, fieldId);
			}

			case 1: {
				return onChangeViewModelLogoutView((LiveData) object, fieldId);
			}

			case 2: {
				return onChangeViewModelRatingPromptView((LiveData) object, fieldId);
			}
		}

		return false;
	}

	private boolean onChangeViewModelRoadsideDetailsView(LiveData object, int fieldId) {
		// Field id 0 means the LiveData value changed. Any other id is refused and marks nothing
		// dirty.
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			dirtyFlags |= 1;
		}
		return true;
	}

	private boolean onChangeViewModelLogoutView(LiveData object, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			dirtyFlags |= 2;
		}
		return true;
	}

	private boolean onChangeViewModelRatingPromptView(LiveData object, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			dirtyFlags |= 4;
		}
		return true;
	}

	@Override
	public final void bindState(@Nullable HomeViewModel stateHolder) {
		// Bit 16 makes executeBindings() re-read every source from the new holder. A null holder gives null
		// labels and false has-flags.
		this.stateHolder = stateHolder;
		synchronized (this) {
			dirtyFlags |= 16;
		}
		f(37);
		requestRebind();
	}
}
