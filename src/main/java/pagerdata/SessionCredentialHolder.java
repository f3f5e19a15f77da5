package pagerdata;

/**
 * An item of the pager's data set, as PagerCallbacks.onItemsChanged hands the list on. Nothing reads a
 * member of it.
 */
public class SessionCredentialHolder {
}
