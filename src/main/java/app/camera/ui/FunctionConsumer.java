package app.camera.ui;

import f.a.j.Consumer;
import h.n.b.Function1;
import h.n.c.Intrinsics;

public final class FunctionConsumer implements Consumer {
   public final Function1 function;

   public FunctionConsumer(Function1 function) {
      this.function = function;
   }

   @Override
   public final void accept(Object value) {
      // Adapts a Function1 to a Consumer; the result goes only to Intrinsics.d.
      Intrinsics.d(this.function.invoke(value), "invoke(...)");
   }
}
