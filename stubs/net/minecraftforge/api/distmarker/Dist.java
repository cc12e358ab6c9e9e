// Stand-in for Forge's net.minecraftforge.api.distmarker.Dist (not Forge's code): the physical side a class or listener belongs to.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
