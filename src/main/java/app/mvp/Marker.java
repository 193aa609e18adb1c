/*
 * An empty interface with no methods, so implementing it adds no behaviour.
 */
package app.mvp;

public interface Marker {
}
