// Stand-in for Minecraft's net.minecraft.world.item.trading.MerchantOffer (not the game's code): one trade: costs, result, use counter and stock, and the price (base cost raised by demand, shifted by a special price difference).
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

    /** Reads an offer written by createTag. */
    public MerchantOffer(CompoundTag tag) {
        this(ItemStack.m_41712_(tag.m_128469_("buy")), ItemStack.m_41712_(tag.m_128469_("buyB")),
                ItemStack.m_41712_(tag.m_128469_("sell")), tag.m_128451_("uses"), tag.m_128451_("maxUses"),
                tag.m_128451_("xp"), tag.m_128457_("priceMultiplier"), tag.m_128451_("demand"));
        this.specialPriceDiff = tag.m_128451_("specialPrice");
    }

    public ItemStack m_45352_() {
        return baseCostA;
    }

    /**
     * The first cost as currently asked: base count + max(0, floor(base · demand · multiplier))
     * + special price difference, kept within 1 and the item's stack size.
     */
    public ItemStack m_45358_() {
        if (baseCostA.m_41619_()) {
            return ItemStack.f_41583_;
        }
        int base = baseCostA.m_41613_();
        int demandBonus = Math.max(0, (int) Math.floor(base * demand * priceMultiplier));
        ItemStack cost = baseCostA.m_41777_();
        cost.setCount(Math.max(1, Math.min(base + demandBonus + specialPriceDiff, baseCostA.getMaxStackSize())));
        return cost;
    }

    public ItemStack m_45364_() {
        return costB;
    }

    public ItemStack m_45368_() {
        return result;
    }

    /** Restock bookkeeping: demand grows by the uses and falls by the unused stock. */
    public void m_45369_() {
        long next = (long) demand + uses - ((long) maxUses - uses);
        this.demand = (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, next));
    }

    public int m_45371_() {
        return uses;
    }

    public void m_45372_() {
        this.uses = 0;
    }

    public void m_45374_() {
        this.uses++;
    }

    public void m_45359_(int diff) {
        this.specialPriceDiff = diff;
    }

    public void m_45376_() {
        this.specialPriceDiff = 0;
    }

    public float m_45378_() {
        return priceMultiplier;
    }

    public int getSpecialPriceDiff() {
        return specialPriceDiff;
    }

    public int getDemand() {
        return demand;
    }

    public int getMaxUses() {
        return maxUses;
    }

    public int getXp() {
        return xp;
    }

    public boolean isOutOfStock() {
        return uses >= maxUses;
    }

    /** A copy of the result, handed out per trade. */
    public ItemStack assemble() {
        return result.m_41777_();
    }

    /** Whether the two payment stacks cover the current price. */
    public boolean satisfiedBy(ItemStack paymentA, ItemStack paymentB) {
        ItemStack costA = m_45358_();
        return isRequiredItem(paymentA, costA) && paymentA.m_41613_() >= costA.m_41613_()
                && isRequiredItem(paymentB, costB) && paymentB.m_41613_() >= costB.m_41613_();
    }

    // An empty cost takes an empty slot; otherwise the same item, and the cost's tag if it has one.
    private static boolean isRequiredItem(ItemStack offered, ItemStack cost) {
        if (cost.m_41619_()) {
            return offered.m_41619_();
        }
        if (offered.m_41619_() || offered.m_41720_() != cost.m_41720_()) {
            return false;
        }
        return cost.getTag() == null || cost.getTag().equals(offered.getTag());
    }

    /** Takes the price out of the payment stacks; false (nothing taken) if they do not cover it. */
    public boolean take(ItemStack paymentA, ItemStack paymentB) {
        if (!satisfiedBy(paymentA, paymentB)) {
            return false;
        }
        paymentA.m_41774_(m_45358_().m_41613_());
        if (!costB.m_41619_()) {
            paymentB.m_41774_(costB.m_41613_());
        }
        return true;
    }

    public CompoundTag createTag() {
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
