// Stand-in for Minecraft's Mouse (class_312): the cursor position, and the cursor movement that turns the client player's view.
package net.minecraft;

public class class_312 {
    private final class_310 client;
    public double x;
    public double y;
    private double cursorDeltaX;
    private double cursorDeltaY;

    public class_312(class_310 client) {
        this.client = client;
    }

    public void method_1606(double timeDelta) {
        double speed = Math.pow(client.field_1690.mouseSensitivity * 0.6 + 0.2, 3) * 8.0;
        double turnX = cursorDeltaX * speed;
        double turnY = cursorDeltaY * speed;
        cursorDeltaX = 0;
        cursorDeltaY = 0;
        if (client.field_1724 != null) {
            client.field_1724.changeLookDirection(turnX, turnY);
        }
    }
}
