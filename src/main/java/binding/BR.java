/*
 * Each id is a compile-time constant, so Java copies its value into the classes that use it;
 * renumbering here takes effect there only once they are recompiled.
 */
package binding;

/**
 * Data-binding variable ids, as the Android build generates them: "_all" is 0 and the other
 * variables the bindings importing this class use follow in name order.
 */
public class BR {
  public static final int _all = 0;
  public static final int backPackCount = 1;
  public static final int checked = 2;
  public static final int goldNumbs = 3;
  public static final int inputPanel = 4;
  public static final int option = 5;
  public static final int selected = 6;
  public static final int selectTagOption = 7;
  public static final int title = 8;
  public static final int userInfo = 9;
}
