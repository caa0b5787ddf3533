// Stand-in for Minecraft's Items: the lighters that the mod looks for.
package net.minecraft.world.item;

public class Items {
    public static final Item FLINT_AND_STEEL = new Item();
    public static final Item FIRE_CHARGE = new Item();
}
