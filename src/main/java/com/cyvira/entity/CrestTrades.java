/*
 * Builds a new list of merchant deals for a CrestRole, each tagged with the Audience it is meant
 * for. CELLAR gets seven fixed deals and SMITH four, whose enchantments and tool kind come from
 * the RandomSource. WATCH gets either no deals or two map deals, depending on a structure search
 * around the given position, and every other role gets none. All deals but the smith's two-cost
 * pickaxe go through sell or offer, which share one MerchantOffer shape.
 */
package com.cyvira.entity;

import com.cyvira.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

/**
 * The Crest merchants' offers, by role and by the audience each deal is
 * shown to.
 */
public final class CrestTrades {
    private CrestTrades() {}

    /**
     * Marks who a deal is meant for. The watch uses STRANGERS and FRIENDS to price the same map
     * two ways.
     */
    public enum Audience { EVERYONE, STRANGERS, FRIENDS }

    public record Deal(String id, Audience audience, MerchantOffer offer) {}

    /** Structure tag the watch's map points to. */
    private static final TagKey<Structure> HALLS =
            TagKey.m_203882_(Registries.f_256944_, new ResourceLocation("cyvira", "rime_halls"));

    /** Price multiplier of every offer. */
    private static final float DEMAND = 0.05F;

    /**
     * The deals a merchant of the given role offers.
     */
    public static List<Deal> forRole(CrestRole role, ServerLevel level, BlockPos at,
                                     RandomSource random) {
        // A new list on each call. A role with no deals gets it back empty, not null.
        List<Deal> deals = new ArrayList<>();
        switch (role) {
            case CELLAR -> {
                deals.add(sell("riven", stack(Items.f_42201_, 1), new ItemStack(ModItems.RIVEN_ICE_ITEM.get(), 8), 8));
                deals.add(sell("frostlight", stack(Items.f_42201_, 1), new ItemStack(ModItems.FROSTLIGHT_ITEM.get(), 4), 8));
                deals.add(sell("shutter", stack(Items.f_41980_, 6), new ItemStack(ModItems.ICE_SHUTTER_ITEM.get(), 2), 12));
                // The buy_ deals run the other way: the merchant takes the first stack and pays
                // with the second, for example 4 raw frost crystals for 6 of Items.f_41980_.
                deals.add(sell("buy_crystal", new ItemStack(ModItems.RAW_FROST_CRYSTAL.get(), 4), stack(Items.f_41980_, 6), 12));
                deals.add(sell("buy_iron", stack(Items.f_42416_, 2), stack(Items.f_42201_, 1), 8));
                deals.add(sell("buy_copper", stack(Items.f_151052_, 8), stack(Items.f_41980_, 4), 12));
                deals.add(sell("buy_snow", stack(Items.f_42452_, 32), stack(Items.f_41980_, 1), 16));
            }
            case SMITH -> {
                // Built with MerchantOffer directly because it needs two costs, 12 raw frost
                // crystals plus 4 of Items.f_42416_, which sell cannot express. The pickaxe gets
                // Enchantments.f_44985_ at level 1 first, and the deal sells once.
                ItemStack pick = new ItemStack(ModItems.FROST_PICKAXE.get());
                pick.m_41663_(Enchantments.f_44985_, 1);
                deals.add(new Deal("silk_pick", Audience.EVERYONE,
                        new MerchantOffer(new ItemStack(ModItems.RAW_FROST_CRYSTAL.get(), 12),
                                stack(Items.f_42416_, 4), pick, 0, 1, 0, DEMAND, 0)));
                // The enchant level is 15 plus a draw from random.m_188503_(11). Draws on random
                // happen in the order written, so reordering these lines changes what a given seed
                // yields.
                deals.add(sell("sword", stack(Items.f_42363_, 3),
                        EnchantmentHelper.m_220292_(random, new ItemStack(ModItems.FROST_SWORD.get()), 15 + random.m_188503_(11), false), 1));
                // Draws 0 and 1 pick the pickaxe and the axe; any other draw falls to the shovel.
                Item tool = switch (random.m_188503_(3)) {
                    case 0 -> ModItems.FROST_PICKAXE.get();
                    case 1 -> ModItems.FROST_AXE.get();
                    default -> ModItems.FROST_SHOVEL.get();
                };
                deals.add(sell("tool", stack(Items.f_42363_, 2),
                        EnchantmentHelper.m_220292_(random, new ItemStack(tool), 15 + random.m_188503_(11), false), 1));
                // A boolean draw picks the sword or the pickaxe, which is then enchanted at a
                // fixed 30 with the flag true. This is the only smith deal tagged FRIENDS.
                ItemStack best = new ItemStack(random.m_188499_() ? ModItems.FROST_SWORD.get() : ModItems.FROST_PICKAXE.get());
                deals.add(new Deal("treasure", Audience.FRIENDS,
                        offer(stack(Items.f_42363_, 6), EnchantmentHelper.m_220292_(random, best, 30, true), 1)));
            }
            case WATCH -> {
                // Map to the nearest hall, only if one was found.
                ItemStack map = hallMap(level, at);
                // With no hall found, the watch offers nothing. With one, each deal gets its own
                // m_41777_ result of the one map rather than sharing the stack.
                if (!map.m_41619_()) {
                    deals.add(new Deal("map", Audience.STRANGERS,
                            offer(stack(Items.f_42201_, 1), map.m_41777_(), 1)));
                    deals.add(new Deal("map_friend", Audience.FRIENDS,
                            offer(stack(Items.f_41980_, 4), map.m_41777_(), 1)));
                }
            }
            default -> { /* other roles sell nothing */ }
        }
        return deals;
    }

    private static Deal sell(String id, ItemStack cost, ItemStack result, int maxUses) {
        return new Deal(id, Audience.EVERYONE, offer(cost, result, maxUses));
    }

    private static MerchantOffer offer(ItemStack cost, ItemStack result, int maxUses) {
        // ItemStack.f_41583_ fills the second cost slot, so the offer asks for a single stack.
        // Uses, xp and the demand argument all start at 0.
        return new MerchantOffer(cost, ItemStack.f_41583_, result, 0, maxUses, 0, DEMAND, 0);
    }

    private static ItemStack stack(Item item, int count) {
        return new ItemStack(item, count);
    }

    /** A map marking the nearest rime hall, or an empty stack if none is found. */
    private static ItemStack hallMap(ServerLevel level, BlockPos at) {
        // Searches within 100 of the merchant's position. A null result means no hall was found
        // and yields the empty stack.
        BlockPos hall = level.m_215011_(HALLS, at, 100, false);
        if (hall == null) {
            return ItemStack.f_41583_;
        }
        // The map is centred on the hall's x and z with scale byte 2. It is filled by m_42850_
        // before the red X is placed on the hall, and it is then named from a translation key.
        ItemStack map = MapItem.m_42886_(level, hall.m_123341_(), hall.m_123343_(), (byte) 2, true, true);
        MapItem.m_42850_(level, map);
        MapItemSavedData.m_77925_(map, hall, "+", MapDecoration.Type.RED_X);
        map.m_41714_(Component.m_237115_("item.cyvira.hall_map"));
        return map;
    }
}
