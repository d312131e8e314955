// Stand-in for the measurement SDK's proto message schema: the project's code only names it.
package unnamed;

public interface MessageSchema<T> {
}
