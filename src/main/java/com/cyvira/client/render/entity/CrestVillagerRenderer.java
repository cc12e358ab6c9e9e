/*
 * Draws crest villagers with a model, shadow value, sitting offset and texture chosen by role. The
 * constructor fills an EnumMap with one model per role and reuses the superclass's starting model
 * for RESIDENT. Each render call swaps the role's model into f_115290_ before handing off to the
 * superclass.
 */
package com.cyvira.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.cyvira.entity.CrestRole;
import com.cyvira.entity.CrestVillagerEntity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class CrestVillagerRenderer extends MobRenderer<CrestVillagerEntity, CrestVillagerModel> {
	private static final String[] RESIDENT_SKINS = {"resident_a", "resident_b", "resident_c"};
	/**
	 * Built once in the constructor; a role missing from the map falls back to the RESIDENT entry
	 * at render time.
	 */
	private final Map<CrestRole, CrestVillagerModel> models = new EnumMap<>(CrestRole.class);

	public CrestVillagerRenderer(EntityRendererProvider.Context context) {
		super(context, new CrestResidentModel(context.m_174023_(ModModelLayers.CREST_RESIDENT)), 0.4F);
		// f_115290_ is read right after the superclass constructor, so the RESIDENT entry is the
		// resident model passed to it.
		models.put(CrestRole.RESIDENT, f_115290_);
		models.put(CrestRole.KEEPER, new CrestBasaltModel(context.m_174023_(ModModelLayers.CREST_BASALT)));
		models.put(CrestRole.CELLAR, new CrestMicaModel(context.m_174023_(ModModelLayers.CREST_MICA)));
		models.put(CrestRole.SMITH, new CrestQuartzModel(context.m_174023_(ModModelLayers.CREST_QUARTZ)));
		models.put(CrestRole.WATCH, new CrestSlateModel(context.m_174023_(ModModelLayers.CREST_SLATE)));
		models.put(CrestRole.CHILD, new CrestPebbleModel(context.m_174023_(ModModelLayers.CREST_PEBBLE)));
	}

	@Override
	public void m_7392_(@NotNull CrestVillagerEntity entity, float yaw, float partialTicks,
			@NotNull PoseStack pose, @NotNull MultiBufferSource buffers, int light) {
		// One renderer serves every crest villager, so the model and f_114477_ are set on each
		// call, not once; they must be set before the superclass call.
		f_115290_ = models.getOrDefault(entity.getRole(), models.get(CrestRole.RESIDENT));
		// Children get 0.25; every other role gets the same 0.4 passed to the superclass
		// constructor.
		f_114477_ = entity.getRole() == CrestRole.CHILD ? 0.25F : 0.4F;
		super.m_7392_(entity, yaw, partialTicks, pose, buffers, light);
	}

	@Override
	protected void m_7523_(@NotNull CrestVillagerEntity entity, @NotNull PoseStack pose, float ageInTicks,
			float bodyYaw, float partialTicks) {
		super.m_7523_(entity, pose, ageInTicks, bodyYaw, partialTicks);
		if (entity.isSitting()) {
			// Children take half the adult y offset: -0.3125 against -0.625.
			pose.m_252880_(0.0F, entity.getRole() == CrestRole.CHILD ? -0.3125F : -0.625F, 0.0F);
		}
	}

	@Override
	public @NotNull ResourceLocation m_5478_(@NotNull CrestVillagerEntity entity) {
		String skin = switch (entity.getRole()) {
			case KEEPER -> "basalt";
			case CELLAR -> "mica";
			case SMITH -> "quartz";
			case WATCH -> "slate";
			case CHILD -> "pebble";
			// RESIDENT and any role not listed pick one of three skins by the stored number;
			// floorMod keeps negatives in range, so -1 gives 2 (resident_c) and 4 gives 1
			// (resident_b).
			default -> RESIDENT_SKINS[Math.floorMod(entity.getSkin(), 3)];
		};
		// For example, KEEPER resolves to cyvira:textures/entity/villager/basalt.png.
		return new ResourceLocation("cyvira", "textures/entity/villager/" + skin + ".png");
	}
}
