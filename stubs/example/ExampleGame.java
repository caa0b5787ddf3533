// Plays the game's part: loads the mod as Forge does on a client, loads a ruined portal and lights frames.
package example;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.melberex.repairyourportal.RepairYourPortal;
import com.melberex.repairyourportal.RepairYourPortalClient;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.structures.RuinedPortalStructure;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public class ExampleGame {
    public static void main(String[] args) throws IOException {
        // Forge constructs the @Mod class, then hooks the subscribers that its annotation puts on
        // this side's mod bus, and sets the client up.
        new RepairYourPortal();
        IEventBus modBus = new IEventBus();
        Mod.EventBusSubscriber subscriber = RepairYourPortalClient.class.getAnnotation(Mod.EventBusSubscriber.class);
        if (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD && List.of(subscriber.value()).contains(Dist.CLIENT))
            modBus.register(RepairYourPortalClient.class);
        modBus.post(new FMLClientSetupEvent());

        ServerLevel level = new ServerLevel(Level.OVERWORLD, Files.createTempDirectory("world").toFile());

        // A ruined portal whose one piece holds a frame with its top row broken.
        List<BlockPos> ruin = frame(0, 64, 0);
        ruin.subList(0, 11).forEach(pos -> level.setBlockAndUpdate(pos, Blocks.OBSIDIAN.defaultBlockState()));
        ChunkAccess chunk = new ChunkAccess();
        chunk.setStartForStructure(new RuinedPortalStructure(), new StructureStart(new RuinedPortalStructure(),
                List.of(new StructurePiece(new BoundingBox(-2, 63, -2, 5, 69, 2)))));
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(level, chunk));

        // A player repairs it and lights it, then lights the same frame built away from any ruin.
        ruin.subList(11, 14).forEach(pos -> level.setBlockAndUpdate(pos, Blocks.OBSIDIAN.defaultBlockState()));
        light("Repaired ruined portal", level, ruin.get(1));
        List<BlockPos> other = frame(100, 64, 0);
        other.forEach(pos -> level.setBlockAndUpdate(pos, Blocks.OBSIDIAN.defaultBlockState()));
        light("Frame away from any ruin", level, other.get(1));
    }

    // The 14 blocks of a frame 4 wide and 5 tall in the X-Y plane, row by row from the bottom.
    public static List<BlockPos> frame(int x, int y, int z) {
        List<BlockPos> blocks = new ArrayList<>();
        for (int dy = 0; dy < 5; dy++)
            for (int dx = 0; dx < 4; dx++)
                if (dy == 0 || dy == 4 || dx == 0 || dx == 3) blocks.add(new BlockPos(x + dx, y + dy, z));
        return blocks;
    }

    // The game places fire unless the right-click is cancelled.
    static void light(String what, ServerLevel level, BlockPos pos) {
        Player player = new Player(level, pos.getX(), pos.getY() + 1, pos.getZ());
        boolean refused = MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, pos,
                Direction.UP, new ItemStack(Items.FLINT_AND_STEEL)));
        Component shown = player.lastMessage();
        System.out.println(what + ": " + (!refused ? "lit" : "refused" + (shown == null ? "" : ", action bar: " + shown.getString())));
    }
}
