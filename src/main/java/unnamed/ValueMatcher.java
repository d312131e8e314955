/*
 * Declares a single test of whether obj satisfies the given FilterCriteria.
 */
package unnamed;

public interface ValueMatcher {
    boolean matches(FilterCriteria filterCriteria, Object obj);
}
