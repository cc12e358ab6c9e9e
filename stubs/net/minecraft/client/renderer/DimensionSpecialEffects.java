// Stand-in for Minecraft's net.minecraft.client.renderer.DimensionSpecialEffects (not the game's code): a dimension's sky and fog hooks, registered by effects id.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.IForgeDimensionSpecialEffects;

import org.jetbrains.annotations.Nullable;

public abstract class DimensionSpecialEffects implements IForgeDimensionSpecialEffects {
    /** Filled by RegisterDimensionSpecialEffectsEvent. */
    public static final Map<ResourceLocation, DimensionSpecialEffects> EFFECTS = new HashMap<>();

    /** The stand-in draws no clouds or vanilla sky, so these settings are not kept. */
    public DimensionSpecialEffects(float cloudLevel, boolean hasGround, SkyType skyType, boolean forceBrightLightmap,
            boolean constantAmbientLight) {
    }

    /** The sunrise colour (r, g, b, alpha) at this time of day, or null for none. */
    @Nullable
    public abstract float[] m_7518_(float timeOfDay, float partialTicks);

    public abstract Vec3 m_5927_(Vec3 fogColor, float brightness);

    public abstract boolean m_5781_(int x, int y);

    public enum SkyType {
        NORMAL
    }
}
