/*
 * Checks, through the shared test host, that mod loading worked: it resolves each static
 * RegistryObject field in seven registry holder classes, then checks that the Icy Depths key finds
 * a level on the player's server and that the joined player carries three capabilities.
 */
package com.cyvira;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvira.capability.ArtifactSlotCapability;
import com.cyvira.capability.QuestLogCapability;
import com.cyvira.capability.ReturnPointCapability;
import com.cyvira.entity.ModEntities;
import com.cyvira.registry.ModBlockEntities;
import com.cyvira.registry.ModBlocks;
import com.cyvira.registry.ModCreativeTabs;
import com.cyvira.registry.ModDimensions;
import com.cyvira.registry.ModFeatures;
import com.cyvira.registry.ModItems;
import com.cyvira.registry.ModStructures;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

/** Mod loading: the launcher loads the mod as Forge does and starts its levels. */
class StartTest {

    @Test
    void everyRegistryObjectAnswersAndThePlayerHasTheCapabilities() throws Exception {
        // Fetching the player first starts the shared server and joins it on the first call in the
        // run, so this happens before any registry object is read.
        ServerPlayer player = TestHost.player();
        int objects = 0;
        for (Class<?> holder : new Class<?>[] {ModBlocks.class, ModItems.class, ModBlockEntities.class,
                ModEntities.class, ModCreativeTabs.class, ModFeatures.class, ModStructures.class}) {
            for (Field field : holder.getDeclaredFields()) {
                // Only fields declared exactly as RegistryObject are checked; a field typed as a
                // subclass, or any other type, is skipped.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == RegistryObject.class) {
                    field.setAccessible(true);
                    // get(null) reads the static field; a failure message is the holder's simple
                    // name and the field's name, joined by a dot.
                    assertNotNull(((RegistryObject<?>) field.get(null)).get(), holder.getSimpleName() + "." + field.getName());
                    objects++;
                }
            }
        }
        // The count guards against a scan that silently matches nothing, since an empty loop would
        // pass every assertNotNull.
        assertTrue(objects > 40, "registry objects found: " + objects);
        assertNotNull(player.f_8924_.m_129880_(ModDimensions.ICY_DEPTHS));
        // isPresent on getCapability passes only if the capability is attached to this
        // ServerPlayer, not merely registered.
        assertTrue(player.getCapability(ArtifactSlotCapability.ARTIFACT_SLOT).isPresent());
        assertTrue(player.getCapability(ReturnPointCapability.RETURN_POINT).isPresent());
        assertTrue(player.getCapability(QuestLogCapability.QUEST_LOG).isPresent());
    }
}
