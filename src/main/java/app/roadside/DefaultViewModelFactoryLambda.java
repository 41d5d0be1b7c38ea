/*
 * Zero-argument callback that supplies a ViewModelProvider.Factory. It asks the optional producer
 * first and falls back to the default factory of a lazily resolved owner. Indices 0 to 10 and
 * every other value run identical code, so the index never changes the result. invoke() only
 * delegates to defaultFactory(), and neither one caches. Each call therefore runs the producer
 * again and may return a different factory object.
 */
package app.roadside;

import androidx.lifecycle.ViewModelProvider;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultViewModelFactoryLambda extends Lambda implements Function0 {
   /**
    * Read by both switches. Any int is accepted, since the default arms do what the numbered ones
    * do.
    */
   public final int index;
   /**
    * May be null, in which case it is skipped and the owner's factory is used.
    */
   public final Function0 factoryProducer;
   /**
    * Resolved only on the fallback path, so a producer that returns a factory leaves the owner
    * untouched. Its value must implement HasDefaultViewModelProviderFactory, or the cast fails
    * with ClassCastException.
    */
   public final Lazy lazyOwner;

   /**
    * super(0) declares no parameters for this callback, matching Function0.
    */
   public DefaultViewModelFactoryLambda(Function0 factoryProducer, Lazy lazyOwner, int index) {
      super(0);
      this.index = index;
      this.factoryProducer = factoryProducer;
      this.lazyOwner = lazyOwner;
   }

   /**
    * Returns the factory as Object because Function0 is used here without a type argument.
    */
   @Override
   public final Object invoke() {
      // All twelve arms call defaultFactory(), so the result is the same for any index.
      switch(this.index) {
      case 0:
         return this.defaultFactory();
      case 1:
         return this.defaultFactory();
      case 2:
         return this.defaultFactory();
      case 3:
         return this.defaultFactory();
      case 4:
         return this.defaultFactory();
      case 5:
         return this.defaultFactory();
      case 6:
         return this.defaultFactory();
      case 7:
         return this.defaultFactory();
      case 8:
         return this.defaultFactory();
      case 9:
         return this.defaultFactory();
      case 10:
         return this.defaultFactory();
      default:
         return this.defaultFactory();
      }
   }

   // Uses the producer's factory when it gives one, else the owner's default factory.
   public final ViewModelProvider.Factory defaultFactory() {
      ViewModelProvider.Factory factory;
      // Each arm holds the same producer-then-owner lookup, so keeping the indices equivalent
      // needs the same edit in every arm.
      switch(this.index) {
      case 0:
         // A producer that returns null counts the same as no producer: both leave factory null
         // and trigger the fallback.
         factory = this.factoryProducer != null ? (ViewModelProvider.Factory)this.factoryProducer.invoke() : null;
         if (factory == null) {
            // Example: with a null producer, factory stays null and the owner's
            // getDefaultViewModelProviderFactory() result is used. With a producer returning F, F
            // is returned and the owner is never read.
            factory = ((androidx.lifecycle.HasDefaultViewModelProviderFactory)this.lazyOwner.getValue()).getDefaultViewModelProviderFactory();
         }
         break;
      case 1:
         factory = this.factoryProducer != null ? (ViewModelProvider.Factory)this.factoryProducer.invoke() : null;
         if (factory == null) {
            factory = ((androidx.lifecycle.HasDefaultViewModelProviderFactory)this.lazyOwner.getValue()).getDefaultViewModelProviderFactory();
         }
         break;
      case 2:
         factory = this.factoryProducer != null ? (ViewModelProvider.Factory)this.factoryProducer.invoke() : null;
         if (factory == null) {
            factory = ((androidx.lifecycle.HasDefaultViewModelProviderFactory)this.lazyOwner.getValue()).getDefaultViewModelProviderFactory();
         }
         break;
      case 3:
         factory = this.factoryProducer != null ? (ViewModelProvider.Factory)this.factoryProducer.invoke() : null;
         if (factory == null) {
            factory = ((androidx.lifecycle.HasDefaultViewModelProviderFactory)this.lazyOwner.getValue()).getDefaultViewModelProviderFactory();
         }
         break;
      case 4:
         factory = this.factoryProducer != null ? (ViewModelProvider.Factory)this.factoryProducer.invoke() : null;
         if (factory == null) {
            factory = ((androidx.lifecycle.HasDefaultViewModelProviderFactory)this.lazyOwner.getValue()).getDefaultViewModelProviderFactory();
         }
         break;
      case 5:
         factory = this.factoryProducer != null ? (ViewModelProvider.Factory)this.factoryProducer.invoke() : null;
         if (factory == null) {
            factory = ((androidx.lifecycle.HasDefaultViewModelProviderFactory)this.lazyOwner.getValue()).getDefaultViewModelProviderFactory();
         }
         break;
      case 6:
         factory = this.factoryProducer != null ? (ViewModelProvider.Factory)this.factoryProducer.invoke() : null;
         if (factory == null) {
            factory = ((androidx.lifecycle.HasDefaultViewModelProviderFactory)this.lazyOwner.getValue()).getDefaultViewModelProviderFactory();
         }
         break;
      case 7:
         factory = this.factoryProducer != null ? (ViewModelProvider.Factory)this.factoryProducer.invoke() : null;
         if (factory == null) {
            factory = ((androidx.lifecycle.HasDefaultViewModelProviderFactory)this.lazyOwner.getValue()).getDefaultViewModelProviderFactory();
         }
         break;
      case 8:
         factory = this.factoryProducer != null ? (ViewModelProvider.Factory)this.factoryProducer.invoke() : null;
         if (factory == null) {
            factory = ((androidx.lifecycle.HasDefaultViewModelProviderFactory)this.lazyOwner.getValue()).getDefaultViewModelProviderFactory();
         }
         break;
      case 9:
         factory = this.factoryProducer != null ? (ViewModelProvider.Factory)this.factoryProducer.invoke() : null;
         if (factory == null) {
            factory = ((androidx.lifecycle.HasDefaultViewModelProviderFactory)this.lazyOwner.getValue()).getDefaultViewModelProviderFactory();
         }
         break;
      case 10:
         factory = this.factoryProducer != null ? (ViewModelProvider.Factory)this.factoryProducer.invoke() : null;
         if (factory == null) {
            factory = ((androidx.lifecycle.HasDefaultViewModelProviderFactory)this.lazyOwner.getValue()).getDefaultViewModelProviderFactory();
         }
         break;
      default:
         factory = this.factoryProducer != null ? (ViewModelProvider.Factory)this.factoryProducer.invoke() : null;
         if (factory == null) {
            factory = ((androidx.lifecycle.HasDefaultViewModelProviderFactory)this.lazyOwner.getValue()).getDefaultViewModelProviderFactory();
         }
      }

      // Null from the producer always falls through to the owner, so null can be returned only if
      // the owner's default factory is itself null.
      return factory;
   }
}
