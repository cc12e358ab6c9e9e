// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.BlockStateProperties (not the game's code): the shared properties the mod's blocks use.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    public static final DirectionProperty f_61374_ = DirectionProperty.horizontal("facing");
    public static final BooleanProperty f_61431_ = BooleanProperty.create("enabled");
    public static final BooleanProperty f_61443_ = BooleanProperty.create("lit");
    public static final BooleanProperty f_61444_ = BooleanProperty.create("locked");
    // Used by the trapdoor stand-in.
    public static final BooleanProperty OPEN = BooleanProperty.create("open");
    public static final EnumProperty<Half> HALF = EnumProperty.create("half", Half.class);
}
