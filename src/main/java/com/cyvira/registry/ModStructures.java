/*
 * Registers two code-built structures, each as a structure type plus a piece type, on two deferred
 * registers. register attaches both registers to the mod event bus together. Each structure type
 * is a supplier whose result is a lambda yielding the structure's CODEC. Each piece type is the
 * piece class's constructor reference.
 */
package com.cyvira.registry;

import com.cyvira.world.structure.CrestPiece;
import com.cyvira.world.structure.CrestStructure;
import com.cyvira.world.structure.RimeHallPiece;
import com.cyvira.world.structure.RimeHallStructure;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/** Code-generated structure types and their structure pieces. */
public final class ModStructures {
    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES =
            DeferredRegister.create(Registries.f_256938_, "cyvira");
    public static final DeferredRegister<StructurePieceType> PIECE_TYPES =
            DeferredRegister.create(Registries.f_256786_, "cyvira");

    /**
     * The outer lambda is the deferred supplier, and the inner lambda is the StructureType itself,
     * returning RimeHallStructure.CODEC on demand.
     */
    public static final RegistryObject<StructureType<RimeHallStructure>> RIME_HALL =
            STRUCTURE_TYPES.register("rime_hall", () -> () -> RimeHallStructure.CODEC);

    /**
     * It shares the path rime_hall with the structure type; the two do not clash because they are
     * registered in different registries.
     */
    public static final RegistryObject<StructurePieceType> RIME_HALL_PIECE =
            PIECE_TYPES.register("rime_hall", () -> RimeHallPiece::new);

    public static final RegistryObject<StructureType<CrestStructure>> CREST =
            STRUCTURE_TYPES.register("crest", () -> () -> CrestStructure.CODEC);

    public static final RegistryObject<StructurePieceType> CREST_PIECE =
            PIECE_TYPES.register("crest", () -> CrestPiece::new);

    private ModStructures() {
    }

    public static void register(IEventBus modEventBus) {
        // Both registers must be attached; attaching only one leaves the structures or their
        // pieces unregistered.
        STRUCTURE_TYPES.register(modEventBus);
        PIECE_TYPES.register(modEventBus);
    }
}
