/*
 * Lets a list footer be given the text it shows once no more data remains.
 */
package loadmore;

/**
 * A list footer that shows loading and no-more-data states.
 */
public interface LoadMoreView {

    void setNoMoreDataText(String noMoreDataText);
}
