// Stand-in for Minecraft's LongTag: one long.
package net.minecraft.nbt;

public class LongTag implements Tag {
    private final long value;

    private LongTag(long value) { this.value = value; }
    /**
     * Always builds a new tag, unlike Minecraft, which reuses cached small values.
     */
    public static LongTag valueOf(long value) { return new LongTag(value); }
    public byte getId() { return 4; }
    public long getAsLong() { return value; }
}
