/*
 * Zero-argument callback that yields the ViewModelStore of a lazily resolved owner, with invoke()
 * delegating to viewModelStore(). Indices 0 to 10 and any other value run the same lookup, so the
 * index never changes which store is returned.
 */
package app.roadside;

import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreLambda extends Lambda implements Function0 {
   public final int index;
   /**
    * Its value is cast to q6.k_2 on every call, and an owner of any other type fails with
    * ClassCastException.
    */
   public final Lazy lazyOwner;

   public ViewModelStoreLambda(Lazy lazyOwner, int index) {
      super(0);
      this.index = index;
      this.lazyOwner = lazyOwner;
   }

   /**
    * Nothing is cached here: each call reads lazyOwner.getValue() and asks it for its store again.
    */
   public final ViewModelStore viewModelStore() {
      // The twelve arms have identical bodies, so keeping the indices equivalent requires editing
      // each one alike.
      switch(this.index) {
      case 0:
         return ((q6.k_2)this.lazyOwner.getValue()).getViewModelStore();
      case 1:
         return ((q6.k_2)this.lazyOwner.getValue()).getViewModelStore();
      case 2:
         return ((q6.k_2)this.lazyOwner.getValue()).getViewModelStore();
      case 3:
         return ((q6.k_2)this.lazyOwner.getValue()).getViewModelStore();
      case 4:
         return ((q6.k_2)this.lazyOwner.getValue()).getViewModelStore();
      case 5:
         return ((q6.k_2)this.lazyOwner.getValue()).getViewModelStore();
      case 6:
         return ((q6.k_2)this.lazyOwner.getValue()).getViewModelStore();
      case 7:
         return ((q6.k_2)this.lazyOwner.getValue()).getViewModelStore();
      case 8:
         return ((q6.k_2)this.lazyOwner.getValue()).getViewModelStore();
      case 9:
         return ((q6.k_2)this.lazyOwner.getValue()).getViewModelStore();
      case 10:
         return ((q6.k_2)this.lazyOwner.getValue()).getViewModelStore();
      default:
         return ((q6.k_2)this.lazyOwner.getValue()).getViewModelStore();
      }
   }

   @Override
   public final Object invoke() {
      // Returns the store typed as Object because Function0 is raw here.
      switch(this.index) {
      case 0:
         return this.viewModelStore();
      case 1:
         return this.viewModelStore();
      case 2:
         return this.viewModelStore();
      case 3:
         return this.viewModelStore();
      case 4:
         return this.viewModelStore();
      case 5:
         return this.viewModelStore();
      case 6:
         return this.viewModelStore();
      case 7:
         return this.viewModelStore();
      case 8:
         return this.viewModelStore();
      case 9:
         return this.viewModelStore();
      case 10:
         return this.viewModelStore();
      default:
         return this.viewModelStore();
      }
   }
}
