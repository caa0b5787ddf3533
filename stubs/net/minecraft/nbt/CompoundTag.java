// Stand-in for Minecraft's CompoundTag: named tags and long arrays.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> entries = new HashMap<>();

    public byte getId() { return 10; }
    public void put(String key, Tag tag) { entries.put(key, tag); }
    public void putLongArray(String key, long[] value) { entries.put(key, value); }

    public long[] getLongArray(String key) {
        return entries.get(key) instanceof long[] value ? value : new long[0];
    }

    // A list of another element type reads as empty.
    public ListTag getList(String key, int type) {
        if (entries.get(key) instanceof ListTag list && (list.size() == 0 || list.get(0).getId() == type))
            return list;
        return new ListTag();
    }
}
