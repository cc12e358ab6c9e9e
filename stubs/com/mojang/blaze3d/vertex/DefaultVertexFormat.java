// Stand-in for Minecraft's com.mojang.blaze3d.vertex.DefaultVertexFormat (not the game's code): the vertex formats the mod and the stand-in draw with.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat f_85815_ = new VertexFormat("POSITION_COLOR");
    /** Entity and block geometry: position, colour, texture, overlay, light, normal. */
    public static final VertexFormat NEW_ENTITY = new VertexFormat("NEW_ENTITY");
}
