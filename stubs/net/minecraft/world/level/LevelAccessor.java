// Stand-in for Minecraft's LevelAccessor: what the events hand out as their level.
package net.minecraft.world.level;

public interface LevelAccessor {
    boolean isClientSide();
}
