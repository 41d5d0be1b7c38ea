package androidx.appcompat.widget;

/**
 * The two selection steps of AppCompat's own item-selected listeners that app.widget.ItemSelectionListener
 * repeats. They reach members AppCompat keeps package-private, so they are called from inside its package.
 */
public final class SelectionAccess {

    private SelectionAccess() {}

    /** Shows the list selection of the popup's drop-down list again, when the list exists. */
    public static void showListSelection(ListPopupWindow popup) {
        DropDownListView dropDownList = popup.mDropDownList;
        if (dropDownList != null) {
            dropDownList.setListSelectionHidden(false);
        }
    }

    /** The search view's handling of a suggestion selected at position. */
    public static boolean onItemSelected(SearchView searchView, int position) {
        return searchView.onItemSelected(position);
    }
}
