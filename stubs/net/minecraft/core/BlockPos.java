// Stand-in for Minecraft's BlockPos: an immutable block position that packs into a long.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }

    // 26 bits of x, 26 of z and 12 of y cover the game's range.
    public static long asLong(int x, int y, int z) {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
    }

    public long asLong() { return asLong(getX(), getY(), getZ()); }

    // The shifts sign-extend each field back.
    public static BlockPos of(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    // Even directions in the enum step down their axis, odd ones up.
    public BlockPos relative(Direction dir) {
        int step = dir.ordinal() % 2 == 0 ? -1 : 1;
        Direction.Axis axis = dir.getAxis();
        return new BlockPos(getX() + (axis == Direction.Axis.X ? step : 0),
                getY() + (axis == Direction.Axis.Y ? step : 0), getZ() + (axis == Direction.Axis.Z ? step : 0));
    }

    public BlockPos immutable() { return this; }

    @Override
    public String toString() {
        return "BlockPos{x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "}";
    }
}
