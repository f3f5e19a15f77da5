/*
 * Constant ids for data-binding variables. Where a name appears in both classes it has the same
 * number (0 for all, 5 for viewModel), so code can read either one.
 */
package databinding;

/**
 * Data-binding variable ids, as the Android build generates them: 0 stands for all properties and
 * the other variables the bindings of this package use follow in name order. BindingIds holds the
 * same ids under the names some bindings read them by.
 */
public class BR {
  public static final int all = 0;
  public static final int terms = 3;
  public static final int viewModel = 5;

  public static class BindingIds {
    public static final int _all = 0;
    public static final int infoViewModel = 1;
    public static final int liveData = 2;
    public static final int userInfo = 4;
    public static final int viewModel = 5;
  }
}
