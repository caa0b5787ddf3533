/*
 * Keeps a per-level saved record of where portal frames may be lit: boxes taken from ruined portal
 * structure pieces, and single obsidian positions marked when a lit portal breaks. PortalEvents
 * fills both through markBoundingBox and markBlock and reads them through hasBox, isInRuinedBox
 * and isMarkedBlock. Each change calls setDirty so the game writes the data through save, and get
 * reads it back through load.
 */
package com.melberex.repairyourportal;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class RuinedPortalData extends SavedData {

    private static final String DATA_NAME = "repairyourportal_ruined_blocks";

    /**
     * Keyed by the packed min corner, each value holds minX, minY, minZ, maxX, maxY, maxZ. A
     * second box with the same min corner replaces the first.
     */
    private final Map<Long, long[]> ruinedBoxes = new HashMap<>();
    private final Set<BlockPos> markedBlocks = new HashSet<>();

    public RuinedPortalData() {}


    public static RuinedPortalData load(CompoundTag tag) {

        RuinedPortalData data = new RuinedPortalData();

        // Load bounding boxes
        ListTag boxes = tag.getList("boxes", 10);
        // List type 10 selects compound entries. Each key is rebuilt from the box's first three
        // values, because save writes only the arrays.
        for (int i = 0; i < boxes.size(); i++) {
            long[] box = ((CompoundTag) boxes.get(i)).getLongArray("box");
            
            long key = BlockPos.asLong((int) box[0], (int) box[1], (int) box[2]);
            data.ruinedBoxes.put(key, box);
        }

        // Load marked blocks
        ListTag blocks = tag.getList("markedBlocks", 4);
        // Type 4 selects long entries, each a packed position that BlockPos.of unpacks.
        for (int i = 0; i < blocks.size(); i++) {
            data.markedBlocks.add(BlockPos.of(((LongTag) blocks.get(i)).getAsLong()));
        }

        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag) {

        // Save bounding boxes
        ListTag boxes = new ListTag();
        // Only the arrays are written, since load recomputes every key from them.
        for (long[] box : ruinedBoxes.values()) {
            
            CompoundTag entry = new CompoundTag();
            entry.putLongArray("box", box);
            boxes.add(entry);
        }
        tag.put("boxes", boxes);

        // Save marked blocks
        ListTag blocks = new ListTag();
        for (BlockPos pos : markedBlocks) {
            blocks.add(LongTag.valueOf(pos.asLong()));
        }
        tag.put("markedBlocks", blocks);

        return tag;
    }

    /**
     * computeIfAbsent loads the stored data under DATA_NAME for this level, or creates an empty
     * instance when none exists. Each level has its own storage, so records are kept per
     * dimension.
     */
    public static RuinedPortalData get(ServerLevel level) {
        
        return level.getDataStorage()
        .computeIfAbsent(RuinedPortalData::load, RuinedPortalData::new, DATA_NAME);
    }

    public void markBoundingBox(BlockPos min, BlockPos max) {
        
        long key = BlockPos.asLong(min.getX(), min.getY(), min.getZ());
        ruinedBoxes.put(key, new long[]{
            min.getX(), min.getY(), min.getZ(), 
            max.getX(), max.getY(), max.getZ()
        });
        // Without setDirty the new box stays in memory only and is not written on the next save.
        setDirty();
    }


    public boolean hasBox(BlockPos min) {
        return ruinedBoxes.containsKey(
            BlockPos.asLong(min.getX(), min.getY(), min.getZ())
        );
    }


    /**
     * All six bounds are inclusive, and every stored box is scanned in turn: box 101..109 holds x
     * = 109 but not 110.
     */
    public boolean isInRuinedBox(BlockPos pos) {

        int x = pos.getX();    
        int y = pos.getY();    
        int z = pos.getZ();

        for (long[] box : ruinedBoxes.values()) {            
            if (x >= box[0] && x <= box[3] &&
                y >= box[1] && y <= box[4] &&
                z >= box[2] && z <= box[5])
                return true;
        }

        return false;
    }


    public void markBlock(BlockPos pos) {
        
        // immutable() keeps a mutable position passed in from changing the stored set entry later.
        markedBlocks.add(pos.immutable());
        setDirty();
    }


    public boolean isMarkedBlock(BlockPos pos) {
        return markedBlocks.contains(pos);
    }
    
}
