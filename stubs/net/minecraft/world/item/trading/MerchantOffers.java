// Stand-in for Minecraft's net.minecraft.world.item.trading.MerchantOffers (not the game's code): a merchant's offers, saved as {Offers:[...]}.
package net.minecraft.world.item.trading;

import java.util.ArrayList;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public class MerchantOffers extends ArrayList<MerchantOffer> {
    public MerchantOffers() {
    }

    public MerchantOffers(CompoundTag tag) {
        // The list is kept under "Offers", whereas Minecraft's MerchantOffers uses "Recipes".
        tag.m_128437_("Offers", Tag.COMPOUND).forEach(t -> add(new MerchantOffer((CompoundTag) t)));
    }

    public CompoundTag m_45388_() {
        ListTag list = new ListTag();
        forEach(offer -> list.add(offer.createTag()));
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Offers", list);
        return tag;
    }
}
