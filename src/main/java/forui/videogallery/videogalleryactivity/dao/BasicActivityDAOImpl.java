/*
 * Empty class: it declares no fields, constructors or methods.
 */
package forui.videogallery.videogalleryactivity.dao;

public class BasicActivityDAOImpl{

}
