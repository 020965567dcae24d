/*
 * Declares a class with no fields or methods.
 */
package forui.videogallery.util;

public class GoLatLngUtil {
}
