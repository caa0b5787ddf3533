// Stand-in for Minecraft's StructurePiece: one boxed part of a structure.
package net.minecraft.world.level.levelgen.structure;

public class StructurePiece {
    private final BoundingBox box;

    public StructurePiece(BoundingBox box) { this.box = box; }
    public BoundingBox getBoundingBox() { return box; }
}
