/*
 * Binds one FamilyMember row. executeBindings copies the member's icon resource, image URL, name
 * and detail into the icon, title and subtitle views. The public constructor maps five views,
 * finding slot 4 (the image border) by id through viewsWithIds, and starts with a full rebind.
 * dirtyFlags is read and cleared under the instance lock.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.onstar.guardian.R;

import adapters.TextBindingAdapter;
import ui.input.BindingAdapters;
import app.family.FamilyMember;

/**
 * Row binding driven by FamilyMember. Because q always returns false, only invalidateAll or an
 * externally set bit triggers a rebind.
 */
public final class ImageBorderBinding extends ImageTextBinding2 {

	/**
	 * Maps R.id.image_border to slot 4 of the five-slot view array.
	 */
	public static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * 0x2 is the full-rebind bit. executeBindings acts when 0x1 or 0x2 is set. The field starts
     * with every bit set until the constructor resets it.
     */
    public long dirtyFlags = -1L;

    static {
        viewsWithIds.put(R.id.image_border, 4);
    }

    public ImageBorderBinding(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 5, null, viewsWithIds));
    }

    // Receives the views mapped once by the public constructor.
    private ImageBorderBinding(View view, Object[] bindings) {
        // Slot 1 is the icon, slot 3 the title, slot 2 the subtitle and slot 0 the root
        // ConstraintLayout.
        super(null, view, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        ImageView imageBorder = (ImageView) bindings[4];
        this.icon.setTag((String) null);
        ((ConstraintLayout) bindings[0]).setTag((String) null);
        this.title.setTag((String) null);
        this.subtitle.setTag((String) null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        int imageRes = 0;
        String imageUrl = null;
        boolean showSubtitle = false;
        String name = null;
        String detail = null;
        // Copying and clearing under the lock keeps any bit set during binding for the next pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        FamilyMember member = this.viewModel;
        long bindFlags = flags & 3L;
        if (bindFlags != 0) {
          // A null member leaves every value at its default: icon resource 0, and a null URL, name
          // and detail.
          if (member != null) {
        	  detail = member.detail;
        	  imageUrl = member.imageUrl;
        	  imageRes = member.imageRes;
        	  name = member.name;

          }
            // Subtitle visibility follows detail. A member without a detail has its subtitle
            // hidden.
            if (detail != null) {
            	 showSubtitle = true;
            }

        }
        if (bindFlags != 0) {
        	// The icon adapter receives both the resource id and the URL.
        	BindingAdapters.setPermissionIcon(imageRes, this.icon, imageUrl);
            TextBindingAdapter.setText(this.title, name);
            TextBindingAdapter.setText(this.subtitle, detail);
            BindingAdapters.setVisible(this.subtitle, showSubtitle);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        // Replaces every bit with 0x2, which passes the 3L mask just as a member change would.
        synchronized (this) {
            this.dirtyFlags = 2L;

        }
        this.requestRebind();

    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
