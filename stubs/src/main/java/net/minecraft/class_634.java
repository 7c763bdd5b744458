// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the client's connection to the server.
package net.minecraft;

public class class_634 {
}
