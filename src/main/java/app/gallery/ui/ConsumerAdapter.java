/*
 * Wraps a Kotlin one-argument function as an RxJava Consumer. loadMedia uses it to route both
 * stream results and errors to their handlers.
 */
package app.gallery.ui;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ConsumerAdapter implements Consumer {
   public final Function1 function;

   public ConsumerAdapter(Function1 function) {
      this.function = function;
   }

   @Override
   public final void accept(Object value) {
      this.function.invoke(value);
   }
}
