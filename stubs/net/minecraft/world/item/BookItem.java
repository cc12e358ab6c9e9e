// Stand-in for Minecraft's net.minecraft.world.item.BookItem (not the game's code): the plain book; enchanting turns it into an enchanted book.
package net.minecraft.world.item;

public class BookItem extends Item {
    public BookItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public int getEnchantmentValue() {
        return 1;
    }
}
