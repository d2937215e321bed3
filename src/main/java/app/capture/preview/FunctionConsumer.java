package app.capture.preview;

import kotlin.jvm.functions.Function1;

public final class FunctionConsumer implements f.a.j.c_2 {
   public final Function1 function;

   public FunctionConsumer(Function1 function) {
      this.function = function;
   }

   /**
    * Forwards each value unchecked. A value of the wrong type fails with ClassCastException inside
    * the function's invoke.
    */
   @Override
   public final void a(Object value) {
      this.function.invoke(value);
   }
}
