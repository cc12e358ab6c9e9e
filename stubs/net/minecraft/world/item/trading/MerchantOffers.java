// Stand-in for Minecraft's net.minecraft.world.item.trading.MerchantOffers (not the game's code): a merchant's list of offers, saved as {Recipes:[...]}.
package net.minecraft.world.item.trading;

import java.util.ArrayList;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public class MerchantOffers extends ArrayList<MerchantOffer> {
    private static final String TAG_RECIPES = "Recipes";
    private static final int TAG_TYPE_COMPOUND = 10;

    public MerchantOffers() {
    }

    public MerchantOffers(CompoundTag tag) {
        for (Tag element : tag.m_128437_(TAG_RECIPES, TAG_TYPE_COMPOUND)) {
            add(new MerchantOffer((CompoundTag) element));
        }
    }

    public CompoundTag m_45388_() {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        for (MerchantOffer offer : this) {
            list.add(offer.createTag());
        }
        tag.m_128365_(TAG_RECIPES, list);
        return tag;
    }
}
