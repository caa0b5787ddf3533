// Stand-in for Minecraft's ItemStack: an item in a hand.
package net.minecraft.world.item;

public class ItemStack {
    private final Item item;

    public ItemStack(Item item) { this.item = item; }
    public boolean is(Item other) { return item == other; }
}
