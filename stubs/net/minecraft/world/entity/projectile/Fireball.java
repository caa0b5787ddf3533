// Stand-in for Minecraft's Fireball: a fireball entity.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Fireball extends Entity {
    public Fireball(Level level, double x, double y, double z) { super(level, x, y, z); }
}
