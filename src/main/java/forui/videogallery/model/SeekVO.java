package forui.videogallery.model;

/**
 * Shared under the key "seekvo"; nothing reads a member of it yet.
 */
public class SeekVO {
}
