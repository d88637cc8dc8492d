/*
 * Declares no members, so a type can implement it only as a marker.
 */
package norvorix;

public interface EmptyMarker {}
