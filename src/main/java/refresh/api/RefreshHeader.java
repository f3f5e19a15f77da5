/*
 * Subtype of RefreshComponent that adds no members of its own.
 */
package refresh.api;

public interface RefreshHeader extends RefreshComponent {
}
