// Stand-in for Minecraft's StructureStart: a structure placed in the world, made of pieces.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

public class StructureStart {
    private final List<StructurePiece> pieces;

    public StructureStart(Structure structure, List<StructurePiece> pieces) {
        this.pieces = pieces;
    }

    public List<StructurePiece> getPieces() { return pieces; }

    // The smallest box that holds every piece.
    public BoundingBox getBoundingBox() {
        List<BoundingBox> boxes = pieces.stream().map(StructurePiece::getBoundingBox).toList();
        return new BoundingBox(boxes.stream().mapToInt(BoundingBox::minX).min().orElse(0),
                boxes.stream().mapToInt(BoundingBox::minY).min().orElse(0),
                boxes.stream().mapToInt(BoundingBox::minZ).min().orElse(0),
                boxes.stream().mapToInt(BoundingBox::maxX).max().orElse(0),
                boxes.stream().mapToInt(BoundingBox::maxY).max().orElse(0),
                boxes.stream().mapToInt(BoundingBox::maxZ).max().orElse(0));
    }
}
