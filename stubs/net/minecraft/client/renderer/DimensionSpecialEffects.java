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
    private final float[] sunrise = new float[4];

    /** The stand-in draws no clouds or vanilla sky, so these settings are not kept. */
    public DimensionSpecialEffects(float cloudLevel, boolean hasGround, SkyType skyType, boolean forceBrightLightmap,
            boolean constantAmbientLight) {
    }

    /** A warm colour, strongest at the horizon, while the cosine of the day angle is within ±0.4; else null. */
    @Nullable
    public float[] m_7518_(float timeOfDay, float partialTicks) {
        float c = (float) Math.cos(timeOfDay * Math.PI * 2.0);
        if (c < -0.4F || c > 0.4F) {
            return null;
        }
        float t = c / 0.8F + 0.5F;
        float s = (float) Math.sin(t * Math.PI);
        sunrise[0] = 0.7F + 0.3F * t;
        sunrise[1] = 0.2F + 0.7F * t * t;
        sunrise[2] = 0.2F;
        sunrise[3] = s * s;
        return sunrise;
    }

    public abstract Vec3 m_5927_(Vec3 fogColor, float brightness);

    public abstract boolean m_5781_(int x, int y);

    public enum SkyType {
        NORMAL
    }
}
