/*
 * Drives the mod's handlers through stub versions of Minecraft and Forge: each test builds
 * obsidian frames in a level backed by a temporary folder, posts the events the game would fire,
 * and checks which of them come back cancelled. The cancelled helper tries four ways of lighting
 * one frame and returns the results in a fixed order, which tests compare with ALL or NONE. In
 * these tests ruined portals are announced only through a ChunkEvent.Load built by loadRuin.
 * Saving the level's data storage and making a new ServerLevel over the same folder acts as a
 * restart.
 */
package com.melberex.repairyourportal;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import example.ExampleGame;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Fireball;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.structures.RuinedPortalStructure;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PortalEventsTest {
    /**
     * Expected results of cancelled: ALL means every lighting path was blocked, NONE means every
     * one went through.
     */
    private static final List<Boolean> ALL = List.of(true, true, true, true), NONE = List.of(false, false, false, false);

    /**
     * JUnit gives each test a fresh folder, and a restarted level within one test reuses it, so
     * saved data is read back.
     */
    @TempDir
    File folder;
    ServerLevel level;
    /**
     * Set by lights, so a test can read the message that the last right-click produced.
     */
    Player player;

    // Each test starts the mod as Forge does, which hooks PortalEvents onto the game's bus: every
    // test below goes through that.
    @BeforeEach
    void start() {
        new RepairYourPortal();
        level = new ServerLevel(Level.OVERWORLD, folder);
    }

    // Config is static: put back the defaults that a test set, even when it failed.
    static final boolean SHOW = Config.SHOW_SUBTITLE.get(), NETHER = Config.REQUIRE_RUINED_IN_NETHER.get();

    @AfterEach
    void stop() {
        Config.SHOW_SUBTITLE.set(SHOW);
        Config.REQUIRE_RUINED_IN_NETHER.set(NETHER);
    }

    // A 14-block standing frame at x..x+3, y 64..68, z 0.
    static void build(Level level, int x) {
        // The inside of the frame is x+1..x+2, y 65..67; for x 0 that is x 1..2.
        ExampleGame.frame(x, 64, 0).forEach(pos -> level.setBlockAndUpdate(pos, Blocks.OBSIDIAN.defaultBlockState()));
    }

    static boolean post(Event event) {
        // Forge's post returns true when a handler cancelled the event.
        return MinecraftForge.EVENT_BUS.post(event);
    }

    // Right-clicks pos from above; true when the game would go on.
    boolean lights(Level level, BlockPos pos, Item item) {
        player = new Player(level, pos.getX(), pos.getY() + 1, pos.getZ());
        // The result is flipped so that true means the click went on.
        return !post(new PlayerInteractEvent.RightClickBlock(player, pos, Direction.UP, new ItemStack(item)));
    }

    // Whether each way of lighting the frame at x is cancelled: lighter, fireball, fire, portal spawn.
    List<Boolean> cancelled(ServerLevel level, int x) {
        // The lower-left air cell inside the frame, where fire or a portal block would appear.
        BlockPos inside = new BlockPos(x + 1, 65, 0);
        // The fireball sits at the centre of cell (x+2, 65, 0), inside the frame; negating the
        // first entry makes all four mean cancelled.
        return List.of(!lights(level, new BlockPos(x + 1, 64, 0), Items.FLINT_AND_STEEL),
                post(new ProjectileImpactEvent(new Fireball(level, x + 2.5, 65.5, 0.5))),
                post(new BlockEvent.EntityPlaceEvent(level, inside, Blocks.FIRE.defaultBlockState())),
                post(new BlockEvent.PortalSpawnEvent(level, inside, Blocks.NETHER_PORTAL.defaultBlockState())));
    }

    // A ruined portal whose one piece spans x -1..4 around the frame at x 0.
    static void loadRuin(ServerLevel level, Structure structure) {
        ChunkAccess chunk = new ChunkAccess();
        // The box x -1..4, y 63..69, z -2..2 holds the frame at x 0..3, y 64..68 with one block to
        // spare on each side.
        chunk.setStartForStructure(structure, new StructureStart(structure,
                List.of(new StructurePiece(new BoundingBox(-1, 63, -2, 4, 69, 2)))));
        post(new ChunkEvent.Load(level, chunk));
    }

    @Test
    void clientSetupLogs() {
        IEventBus modBus = new IEventBus();
        modBus.register(RepairYourPortalClient.class);
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // The test expects the client's log line on standard error; the finally restores the
        // stream even if setup throws.
        System.setErr(new PrintStream(log));
        try {
            modBus.post(new FMLClientSetupEvent());
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("RepairYourPortal client setup complete."));
    }

    @Test
    void ruinRecordedAsChunkLoadsOnce() {
        build(level, 0);
        // An anonymous Structure is not a ruined portal, so the frame stays unrepaired and all
        // four paths are blocked.
        loadRuin(level, new Structure() {});
        assertEquals(ALL, cancelled(level, 0));

        loadRuin(level, new RuinedPortalStructure());
        assertEquals(NONE, cancelled(level, 0));
        RuinedPortalData data = RuinedPortalData.get(level);
        // (-1, 64, 0) lies on the edge of the piece box, yet the assertion expects it outside the
        // recorded area.
        assertFalse(data.isInRuinedBox(new BlockPos(-1, 64, 0)));

        level.getDataStorage().save();
        // The save cleared the dirty flag, so a second load of the same ruin must leave it clear,
        // adding no new record.
        loadRuin(level, new RuinedPortalStructure());
        assertFalse(data.isDirty());
    }

    @Test
    void brokenPortalFrameMarkedAndRecordsKeptAcrossRestart() {
        build(level, 100);
        assertEquals(ALL, cancelled(level, 100));
        // (101, 65, 0) is inside the frame at 100; breaking a portal block there marks that frame
        // so it may be relit.
        post(new BlockEvent.BreakEvent(level, new BlockPos(101, 65, 0), Blocks.NETHER_PORTAL.defaultBlockState()));
        assertEquals(NONE, cancelled(level, 100));

        loadRuin(level, new RuinedPortalStructure());
        level.getDataStorage().save();
        // The new level starts with no blocks, so the frames are rebuilt and only the saved
        // records can explain the NONE results.
        ServerLevel restarted = new ServerLevel(Level.OVERWORLD, folder);
        build(restarted, 0);
        build(restarted, 100);
        assertEquals(NONE, cancelled(restarted, 0));
        assertEquals(NONE, cancelled(restarted, 100));
    }

    @Test
    void rightClickRefusedWithMessageOnUnrepairedFrame() {
        build(level, 0);
        assertFalse(lights(level, new BlockPos(1, 64, 0), Items.FLINT_AND_STEEL));
        assertEquals("You can only light a repaired ruined portal!", player.lastMessage().getString());

        Config.SHOW_SUBTITLE.set(false);
        // Clicking the block under the bottom row is refused as well; with the subtitle off
        // nothing is shown, so the fresh player has no message.
        assertFalse(lights(level, new BlockPos(1, 63, 0), Items.FIRE_CHARGE));
        assertNull(player.lastMessage());

        // A plain Item is not a lighter, so the click goes on even on the unrepaired frame.
        assertTrue(lights(level, new BlockPos(1, 64, 0), new Item()));
    }

    @Test
    void smallAndFlatGroupsAllowed() {
        // A 9-block column at x 0 and a 12-block flat row at x 50..61; the test expects both to
        // light.
        for (int i = 0; i < 12; i++) {
            if (i < 9) level.setBlockAndUpdate(new BlockPos(0, 64 + i, 0), Blocks.OBSIDIAN.defaultBlockState());
            level.setBlockAndUpdate(new BlockPos(50 + i, 64, 0), Blocks.OBSIDIAN.defaultBlockState());
        }
        assertTrue(lights(level, new BlockPos(0, 64, 0), Items.FLINT_AND_STEEL));
        assertTrue(lights(level, new BlockPos(56, 64, 0), Items.FLINT_AND_STEEL));
    }

    @Test
    void fireballJudgedByItsCellAtNegativeCoordinates() {
        build(level, -7);
        // Flooring puts the fireball in cell (-3, 66, 0), just east of the frame at x -7..-4,
        // while truncation would give x -2; the impact is expected to be cancelled.
        assertTrue(post(new ProjectileImpactEvent(new Fireball(level, -2.5, 66.5, 0.5))));
        // A plain Entity at the same spot is not a fireball and is let through.
        assertFalse(post(new ProjectileImpactEvent(new Entity(level, -2.5, 66.5, 0.5))));
    }

    @Test
    void netherJudgedOnlyWhenSet() {
        // This level shares the folder but is the nether, judged only once
        // REQUIRE_RUINED_IN_NETHER is set.
        ServerLevel nether = new ServerLevel(Level.NETHER, folder);
        build(nether, 0);
        assertEquals(NONE, cancelled(nether, 0));
        Config.REQUIRE_RUINED_IN_NETHER.set(true);
        assertEquals(ALL, cancelled(nether, 0));
    }
}
