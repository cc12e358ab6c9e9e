// Stand-in for Minecraft's net.minecraft.world.item.trading.Merchant (not the game's code): something a player trades with.
package net.minecraft.world.item.trading;

import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;

public interface Merchant {
    AtomicInteger MENU_IDS = new AtomicInteger(1);

    void m_7189_(@Nullable Player player);

    @Nullable
    Player m_7962_();

    MerchantOffers m_6616_();

    void m_6255_(MerchantOffers offers);

    void m_6996_(MerchantOffer offer);

    void m_7713_(ItemStack stack);

    int m_7809_();

    void m_6621_(int xp);

    boolean m_7826_();

    SoundEvent m_7596_();

    boolean m_183595_();

    /** openTradingScreen: a MerchantMenu becomes the player's open menu. */
    default void m_45301_(Player player, Component name, int level) {
        // The name and level go unused and no offers are sent, unlike Minecraft, which sends them.
        player.f_36096_ = new MerchantMenu(MENU_IDS.getAndIncrement(), player.m_150109_(), this);
    }
}
