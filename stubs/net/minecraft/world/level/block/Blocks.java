// Stand-in for Minecraft's Blocks: the blocks that the mod looks for.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block();
    public static final Block OBSIDIAN = new Block();
    public static final Block CRYING_OBSIDIAN = new Block();
    public static final Block NETHER_PORTAL = new Block();
    public static final Block FIRE = new Block();
    public static final Block SOUL_FIRE = new Block();
}
