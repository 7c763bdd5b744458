// Stand-in for the sgui screen handler that Image2Map opens for a preview.
package image2map;

import eu.pb4.sgui.virtual.VirtualScreenHandlerInterface;
import net.minecraft.class_1703;

public class PreviewScreenHandler extends class_1703 implements VirtualScreenHandlerInterface {
    private final PreviewGui gui;

    public PreviewScreenHandler(PreviewGui gui) {
        this.gui = gui;
    }

    @Override
    public Object getGui() {
        return gui;
    }
}
