// Stand-in for Image2Map's map preview GUI: the size in pixels of the image being previewed.
package image2map;

public class PreviewGui {
    private final int width;
    private final int height;

    public PreviewGui(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
