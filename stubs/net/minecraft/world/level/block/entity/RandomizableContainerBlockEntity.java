// Stand-in for Minecraft's net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity (not the game's code): a container's slots and the loot table id it carries until it is first opened and filled from it.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

public abstract class RandomizableContainerBlockEntity extends BlockEntity implements Container {
    private final SimpleContainer items;
    @Nullable
    protected ResourceLocation lootTable;
    protected long lootTableSeed;

    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int size) {
        super(type, pos, state);
        this.items = new SimpleContainer(size);
    }

    public static void m_222766_(BlockGetter level, RandomSource random, BlockPos pos, ResourceLocation table) {
        if (level.m_7702_(pos) instanceof RandomizableContainerBlockEntity container) {
            container.setLootTable(table, random.m_188505_());
        }
    }

    public void setLootTable(@Nullable ResourceLocation table, long seed) {
        this.lootTable = table;
        this.lootTableSeed = seed;
    }

    /**
     * A container that still has a loot table is filled from it once, the opener (if any) in the
     * roll, and forgets the table; each stack lands in a random empty slot. The roll and the slots
     * take a random made from the table's seed, or the level's when the seed is 0.
     */
    public void unpackLootTable(@Nullable Player player) {
        if (lootTable == null || !(level instanceof ServerLevel server)) {
            return;
        }
        LootParams.Builder params = new LootParams.Builder(server)
                .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(worldPosition));
        if (player != null) {
            params.m_287286_(LootContextParams.THIS_ENTITY, player);
        }
        RandomSource random = lootTableSeed == 0L ? server.f_46441_ : RandomSource.m_216335_(lootTableSeed);
        List<ItemStack> loot = server.m_7654_().m_278653_().m_278676_(lootTable)
                .roll(params.m_287235_(LootContextParamSets.f_81411_), random);
        lootTable = null;
        List<Integer> empty = new ArrayList<>();
        for (int i = 0; i < m_6643_(); i++) {
            if (m_8020_(i).m_41619_()) empty.add(i);
        }
        for (int i = 0; i < loot.size() && !empty.isEmpty(); i++) {
            m_6836_(empty.remove(random.m_188503_(empty.size())), loot.get(i));
        }
    }

    public int m_6643_() {
        return items.m_6643_();
    }

    public ItemStack m_8020_(int slot) {
        return items.m_8020_(slot);
    }

    public void m_6836_(int slot, ItemStack stack) {
        items.m_6836_(slot, stack);
    }

    @Override
    protected void saveAdditional(CompoundTag tag) {
        super.saveAdditional(tag);
        if (lootTable != null) {
            tag.m_128359_("LootTable", lootTable.toString());
            if (lootTableSeed != 0L) {
                tag.m_128356_("LootTableSeed", lootTableSeed);
            }
        }
    }
}
