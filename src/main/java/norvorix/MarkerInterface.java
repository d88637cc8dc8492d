/*
 * Empty interface; implementing it adds a type and no methods.
 */
package norvorix;

public interface MarkerInterface {

}
