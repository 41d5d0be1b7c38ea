/*
 * Abstract binding base that holds one RecyclerView; the constructor passes 0 to the base, and
 * INITIAL_VALUE is fixed at 0.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding {
    public static final int INITIAL_VALUE;
    public final RecyclerView recyclerView;

    static {
        INITIAL_VALUE = 0;
    }

    public RecyclerBinding(View view, RecyclerView recyclerView2, Object obj) {
        super(obj, view, 0);
        this.recyclerView = recyclerView2;
    }
}
