package wellevex;

/**
 * Marks the image pager's state holder; the pager keeps its state itself.
 */
public final class ImagePagerModel {
}
