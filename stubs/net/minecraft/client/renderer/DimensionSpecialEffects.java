// Stand-in for Minecraft's net.minecraft.client.renderer.DimensionSpecialEffects (not the game's code): a dimension's sky and fog settings and hooks, registered by effects id.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.IForgeDimensionSpecialEffects;

import org.jetbrains.annotations.Nullable;

public abstract class DimensionSpecialEffects implements IForgeDimensionSpecialEffects {
    /** Effects by id, filled by RegisterDimensionSpecialEffectsEvent. */
    public static final Map<ResourceLocation, DimensionSpecialEffects> EFFECTS = new LinkedHashMap<>();

    private final float cloudLevel;
    private final boolean hasGround;
    private final SkyType skyType;
    private final boolean forceBrightLightmap;
    private final boolean constantAmbientLight;
    private final float[] sunrise = new float[4];

    public DimensionSpecialEffects(float cloudLevel, boolean hasGround, SkyType skyType, boolean forceBrightLightmap,
            boolean constantAmbientLight) {
        this.cloudLevel = cloudLevel;
        this.hasGround = hasGround;
        this.skyType = skyType;
        this.forceBrightLightmap = forceBrightLightmap;
        this.constantAmbientLight = constantAmbientLight;
    }

    /** The registered effects for an id, or null when none was registered. */
    @Nullable
    public static DimensionSpecialEffects forType(ResourceLocation effectsId) {
        return EFFECTS.get(effectsId);
    }

    /**
     * A warm colour while the sun is near the horizon (the cosine of the day angle within ±0.4),
     * strongest at the horizon itself; null otherwise.
     */
    @Nullable
    public float[] m_7518_(float timeOfDay, float partialTicks) {
        float c = (float) Math.cos(timeOfDay * Math.PI * 2.0);
        if (c < -0.4F || c > 0.4F) {
            return null;
        }
        float t = c / 0.4F * 0.5F + 0.5F;
        float strength = (float) Math.sin(t * Math.PI);
        sunrise[0] = 0.7F + 0.3F * t;
        sunrise[1] = 0.2F + 0.7F * t * t;
        sunrise[2] = 0.2F;
        sunrise[3] = strength * strength;
        return sunrise;
    }

    public abstract Vec3 m_5927_(Vec3 fogColor, float brightness);

    public abstract boolean m_5781_(int x, int y);

    public float getCloudHeight() {
        return cloudLevel;
    }

    public boolean hasGround() {
        return hasGround;
    }

    public SkyType skyType() {
        return skyType;
    }

    public boolean forceBrightLightmap() {
        return forceBrightLightmap;
    }

    public boolean constantAmbientLight() {
        return constantAmbientLight;
    }

    public enum SkyType {
        NONE,
        NORMAL,
        END
    }
}
