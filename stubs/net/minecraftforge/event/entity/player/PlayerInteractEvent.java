// Stand-in for Forge's PlayerInteractEvent: a player using something on a block.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class PlayerInteractEvent extends Event {
    private final Player player;
    private final BlockPos pos;
    private final Direction face;
    private final ItemStack stack;

    private PlayerInteractEvent(Player player, BlockPos pos, Direction face, ItemStack stack) {
        this.player = player;
        this.pos = pos;
        this.face = face;
        this.stack = stack;
    }

    public Player getEntity() { return player; }
    public Level getLevel() { return player.level(); }
    public BlockPos getPos() { return pos; }
    public Direction getFace() { return face; }
    /**
     * Returns the stack passed in, unlike Forge, which reads the item in the player's hand.
     */
    public ItemStack getItemStack() { return stack; }

    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(Player player, BlockPos pos, Direction face, ItemStack stack) {
            super(player, pos, face, stack);
        }
    }
}
