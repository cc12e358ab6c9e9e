// Stand-in for Minecraft's net.minecraft.world.item.trading.MerchantOffer (not the game's code): one trade: costs, result, uses and stock, and the price (base raised by demand, shifted by a special price).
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
        this(ItemStack.m_41712_(tag.m_128469_("buy")), ItemStack.m_41712_(tag.m_128469_("buyB")),
                ItemStack.m_41712_(tag.m_128469_("sell")), tag.m_128451_("uses"), tag.m_128451_("maxUses"),
                tag.m_128451_("xp"), tag.m_128457_("priceMultiplier"), tag.m_128451_("demand"));
        this.specialPriceDiff = tag.m_128451_("specialPrice");
    }

    public ItemStack m_45352_() {
        return baseCostA;
    }

    /** getCostA: base + max(0, floor(base·demand·multiplier)) + special price, within 1 and a stack. */
    public ItemStack m_45358_() {
        int base = baseCostA.m_41613_();
        ItemStack cost = baseCostA.m_41777_();
        cost.setCount(Math.max(1, Math.min(base + Math.max(0, (int) Math.floor(base * demand * priceMultiplier))
                + specialPriceDiff, baseCostA.getMaxStackSize())));
        return cost;
    }

    public ItemStack m_45364_() {
        return costB;
    }

    public ItemStack m_45368_() {
        return result;
    }

    /** updateDemand (at restock): up by the uses, down by the unused stock. */
    public void m_45369_() {
        demand = (int) Math.max(Integer.MIN_VALUE, (long) demand + uses - ((long) maxUses - uses));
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
        tag.m_128365_("buy", baseCostA.m_41739_(new CompoundTag()));
        tag.m_128365_("buyB", costB.m_41739_(new CompoundTag()));
        tag.m_128365_("sell", result.m_41739_(new CompoundTag()));
        tag.m_128405_("uses", uses);
        tag.m_128405_("maxUses", maxUses);
        tag.m_128405_("xp", xp);
        tag.m_128350_("priceMultiplier", priceMultiplier);
        tag.m_128405_("demand", demand);
        tag.m_128405_("specialPrice", specialPriceDiff);
        return tag;
    }
}
