// Stand-in for Minecraft's net.minecraft.world.item.trading.MerchantOffer (not the game's code): one trade: costs, result, uses and stock, and the price (base raised by demand, shifted by a special price); saved under its own keys.
package net.minecraft.world.item.trading;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack baseCostA;
    private final ItemStack costB;
    private final ItemStack result;
    private int uses;
    private final int maxUses;
    private final int xp;
    private final float priceMultiplier;
    private int demand;
    private int specialPriceDiff;

    public MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int uses, int maxUses, int xp,
                         float priceMultiplier, int demand) {
        this.baseCostA = costA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
        this.demand = demand;
    }

    public MerchantOffer(CompoundTag tag) {
        this(ItemStack.m_41712_(tag.m_128469_("CostA")), ItemStack.m_41712_(tag.m_128469_("CostB")),
                ItemStack.m_41712_(tag.m_128469_("Result")), tag.m_128451_("Uses"), tag.m_128451_("MaxUses"),
                tag.m_128451_("Xp"), tag.m_128457_("PriceMultiplier"), tag.m_128451_("Demand"));
        this.specialPriceDiff = tag.m_128451_("SpecialPrice");
    }

    public ItemStack m_45352_() {
        return baseCostA;
    }

    /** getCostA: the base, plus base × multiplier for each unit of demand (rounded), plus the special price; at least 1. */
    public ItemStack m_45358_() {
        int base = baseCostA.m_41613_();
        ItemStack cost = baseCostA.m_41777_();
        cost.setCount(Math.max(1, base + Math.round(base * demand * priceMultiplier) + specialPriceDiff));
        return cost;
    }

    public ItemStack m_45364_() {
        return costB;
    }

    public ItemStack m_45368_() {
        return result;
    }

    /** updateDemand (at restock): the demand is what sold since the last restock. */
    public void m_45369_() {
        demand = uses;
    }

    public int m_45371_() {
        return uses;
    }

    public void m_45372_() {
        uses = 0;
    }

    public void m_45374_() {
        uses++;
    }

    public void m_45359_(int diff) {
        specialPriceDiff = diff;
    }

    public void m_45376_() {
        specialPriceDiff = 0;
    }

    public float m_45378_() {
        return priceMultiplier;
    }

    public int getXp() {
        return xp;
    }

    public boolean isOutOfStock() {
        return uses >= maxUses;
    }

    /** Whether the payments cover the current price (an empty cost takes an empty slot). */
    public boolean satisfiedBy(ItemStack a, ItemStack b) {
        return covers(a, m_45358_()) && covers(b, costB);
    }

    private static boolean covers(ItemStack offered, ItemStack cost) {
        if (cost.m_41619_()) {
            return offered.m_41619_();
        }
        return offered.m_41720_() == cost.m_41720_() && offered.m_41613_() >= cost.m_41613_()
                && (cost.getTag() == null || cost.getTag().equals(offered.getTag()));
    }

    /** Takes the price out of the payments; false (nothing taken) if they do not cover it. */
    public boolean take(ItemStack a, ItemStack b) {
        if (!satisfiedBy(a, b)) {
            return false;
        }
        a.m_41774_(m_45358_().m_41613_());
        b.m_41774_(costB.m_41613_());
        return true;
    }

    CompoundTag createTag() {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("CostA", baseCostA.m_41739_(new CompoundTag()));
        tag.m_128365_("CostB", costB.m_41739_(new CompoundTag()));
        tag.m_128365_("Result", result.m_41739_(new CompoundTag()));
        tag.m_128405_("Uses", uses);
        tag.m_128405_("MaxUses", maxUses);
        tag.m_128405_("Xp", xp);
        tag.m_128350_("PriceMultiplier", priceMultiplier);
        tag.m_128405_("Demand", demand);
        tag.m_128405_("SpecialPrice", specialPriceDiff);
        return tag;
    }
}
