// Stand-in for the SDK type that ValueMatcher takes: the project's code only names it.
package unnamed;

public interface FilterCriteria {
}
