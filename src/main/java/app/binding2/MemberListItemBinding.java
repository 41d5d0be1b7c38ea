/*
 * Abstract binding holder for a member list item. It keeps the item's action button, images and
 * texts, and the FamilyMember that a subclass such as MemberCardBinding binds them from.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.family.FamilyMember;

public abstract class MemberListItemBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS = 0;
    public final ImageButton actionButton;
    public final ImageView avatarImage;
    public final ImageView badgeImage;
    public final TextView emailText;
    public final TextView nameText;
    public final TextView roleText;
    public final TextView statusText;
    /**
     * Never assigned here. MemberCardBinding reads it in executeBindings() and handles null.
     */
    public FamilyMember memberInfo;

    public MemberListItemBinding(Object bindingComponent, View root, ImageButton actionButton, TextView nameText, ImageView avatarImage, TextView statusText, ImageView badgeImage, TextView roleText, TextView emailText) {
        // Zero observable slots are reserved: the member is read as a plain object, which is why
        // MemberCardBinding's onFieldChange() has nothing to accept.
        super(bindingComponent, root, 0);
        this.actionButton = actionButton;
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.statusText = statusText;
        this.badgeImage = badgeImage;
        this.roleText = roleText;
        this.emailText = emailText;
    }
}
