/*
 * Holds a single shared boxed Boolean constant set to false.
 */
package app.databinding;

public final class DataBindingFlags {

  public static final Boolean falseValue = false;
}
