// Stand-in for Forge's net.minecraftforge.network.NetworkDirection (not Forge's code): which way a channel message travels.
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_SERVER,
    PLAY_TO_CLIENT
}
