// Stand-in for Fabric API's PacketSender: the sender handed to connection callbacks.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
