// Stand-in for Minecraft's RuinedPortalStructure: the ruined portal kind.
package net.minecraft.world.level.levelgen.structure.structures;

import net.minecraft.world.level.levelgen.structure.Structure;

public class RuinedPortalStructure extends Structure {
}
