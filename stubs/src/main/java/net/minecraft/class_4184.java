// Stand-in for Minecraft's Camera (class_4184): each frame takes the focused entity and its look direction (turned round in front view).
package net.minecraft;

public class class_4184 {
    private float field_18718;
    private float field_18717;
    private class_1297 focusedEntity;

    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        this.focusedEntity = focusedEntity;
        float yaw = focusedEntity.getYaw();
        float pitch = focusedEntity.getPitch();
        if (inverseView) {
            method_19325(yaw + 180f, -pitch);
        } else {
            method_19325(yaw, pitch);
        }
    }

    protected void method_19325(float yaw, float pitch) {
        this.field_18718 = yaw;
        this.field_18717 = pitch;
    }

    public float standInYaw() {
        return field_18718;
    }

    public float standInPitch() {
        return field_18717;
    }

    public class_1297 standInFocusedEntity() {
        return focusedEntity;
    }
}
