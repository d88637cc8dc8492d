/*
 * Empty final class with only a no-argument constructor and no members.
 */
package norvorix;

public final class Placeholder {

    public Placeholder() {

    }
}
