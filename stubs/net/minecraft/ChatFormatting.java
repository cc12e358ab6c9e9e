// Stand-in for Minecraft's net.minecraft.ChatFormatting (not the game's code): chat colours and text formats (text is shown plainly here).
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY, GRAY, GREEN, AQUA, RED, ITALIC
}
