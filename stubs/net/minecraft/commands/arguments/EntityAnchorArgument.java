// Stand-in for Minecraft's net.minecraft.commands.arguments.EntityAnchorArgument (not the game's code): the anchor point an entity looks from.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
    public enum Anchor {
        EYES
    }
}
