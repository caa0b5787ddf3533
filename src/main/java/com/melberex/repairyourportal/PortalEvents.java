/*
 * Restricts where obsidian frames can be lit. Each server-side handler finds the obsidian
 * connected to the block involved through findConnectedObsidian, then cancels the event when
 * isValidRuinedPortal rejects that frame. A frame passes when it is small or flat, when it holds a
 * block recorded in RuinedPortalData, or when it fits isRectangularFrame on either axis.
 * RuinedPortalData is filled from two sources: ruined portal structure boxes stored as chunks
 * load, and frame blocks marked when a lit portal block is broken. The checks run on right-click
 * lighting, fireball impact, fire placement and portal spawning, and in the Nether only when the
 * config requires it.
 */
package com.melberex.repairyourportal;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.projectile.Fireball;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class PortalEvents {


    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {

        // Saved data lives on a ServerLevel, so only server levels go on.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        
        if (event.getLevel().isClientSide()) return;

        ChunkAccess chunk = event.getChunk();
        // Fetched once per chunk load and shared by every structure start below.
        RuinedPortalData data = RuinedPortalData.get(level);

        // Get all structure starts in this chunk
        chunk.getAllStarts().forEach((structure, start) -> {

            // Matched by the structure's simple class name, so only a class named exactly
            // RuinedPortalStructure is stored.
            if (!structure.getClass().getSimpleName().equals("RuinedPortalStructure")) return;

            BoundingBox bb = start.getBoundingBox();
            // Shrunk as markBoundingBox keys each stored box below.
            BlockPos key = new BlockPos(bb.minX()+1, bb.minY(), bb.minZ()+1);

            // Skips the start when a box with this min corner is already stored, for example from
            // an earlier load of the same chunk.
            if (data.hasBox(key)) return; // already marked

            RepairYourPortal.LOGGER.info("Marking ruined portal at {}", key);

            // Store each piece's box, shrunk by one block on the horizontal sides
            for (StructurePiece piece : start.getPieces()) {                    
                // Trimming one block from both X and Z sides keeps the inner area: piece X
                // 100..110 is stored as 101..109, while Y stays whole.
                BoundingBox pbb = piece.getBoundingBox();
                data.markBoundingBox(
                    new BlockPos(pbb.minX()+1, pbb.minY(), pbb.minZ()+1),
                    new BlockPos(pbb.maxX()-1, pbb.maxY(), pbb.maxZ()-1)
                );
            }
        });
    }


    @SubscribeEvent
    public static void onPlayerRightClick(PlayerInteractEvent.RightClickBlock event) {

        Level level = event.getLevel();

        if (level.isClientSide)
            return;

        BlockPos pos = event.getPos();

        // Check face block if not clicking obsidian
        BlockState clicked = level.getBlockState(pos);

        // obsidianPos moves to the block on the clicked face when the clicked block is not
        // obsidian, so a click on a block whose face touches obsidian still finds the frame. If
        // neither block is obsidian, the handler returns.
        BlockPos obsidianPos = pos;
        if (!(clicked.is(Blocks.OBSIDIAN) || clicked.is(Blocks.CRYING_OBSIDIAN))) {

            obsidianPos = pos.relative(event.getFace());
            BlockState faceBlock = level.getBlockState(obsidianPos);
            if (!(faceBlock.is(Blocks.OBSIDIAN) || faceBlock.is(Blocks.CRYING_OBSIDIAN)))
                return;
        }

        // Eg, flint and steel, fire charge
        boolean isLighter = event.getItemStack().is(Items.FLINT_AND_STEEL) ||
                event.getItemStack().is(Items.FIRE_CHARGE);

        // If player isn't attempting to light portal, return
        if (!isLighter)
            return;

        // Cancelling the click stops this lighting attempt; the placement and portal-spawn
        // handlers below apply the same check to other ways fire can appear.
        if (level instanceof ServerLevel serverLevel) {

            // Skip Nether portals
            if (serverLevel.dimension() == Level.NETHER && !Config.REQUIRE_RUINED_IN_NETHER.get()) 
                return;

            // The search starts from the obsidian block and spreads only through obsidian, air and
            // portal blocks.
            Set<BlockPos> frame = findConnectedObsidian(serverLevel, obsidianPos);

            RepairYourPortal.LOGGER.info("Clicked obsidian at: {}", obsidianPos);
            RepairYourPortal.LOGGER.info("Frame size: {}", frame.size());
            RepairYourPortal.LOGGER.info("Is valid: {}", isValidRuinedPortal(serverLevel, frame));

            // Only a rejected frame is cancelled, and a valid one lets the lighter act normally.
            if (!isValidRuinedPortal(serverLevel, frame)) {
                event.setCanceled(true);
                // When enabled, the configured text goes to the action bar, which the true
                // argument of displayClientMessage selects, not to chat.
                if (Config.SHOW_SUBTITLE.get())
                    event.getEntity().displayClientMessage(Component.literal(Config.SUBTITLE_MESSAGE.get()), true);
            }
        }
    }


    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {

        // Only Fireball projectiles are checked, and other projectiles pass untouched.
        if (!(event.getEntity() instanceof Fireball fireball)) return;
        
        Level level = event.getEntity().level();

        if (level.isClientSide) return;

        if (level instanceof ServerLevel serverLevel) {

            // Skip Nether portals
            if (serverLevel.dimension() == Level.NETHER && !Config.REQUIRE_RUINED_IN_NETHER.get()) 
                return;

            // The block position is the floored coordinate, so x = -0.3 gives -1, not the 0 an int
            // cast alone would give.
            BlockPos pos = new BlockPos(
                (int) Math.floor(fireball.getX()),
                (int) Math.floor(fireball.getY()), 
                (int) Math.floor(fireball.getZ())
            );
            
            // Only the six face neighbours are tested, in Direction.values() order. The first
            // obsidian neighbour decides, and an impact with no adjacent obsidian is left alone.
            for (Direction dir : Direction.values()) {
                BlockPos neighbor = pos.relative(dir);
                BlockState state = level.getBlockState(neighbor);
                
                if (state.is(Blocks.OBSIDIAN) || state.is(Blocks.CRYING_OBSIDIAN)) {
                    Set<BlockPos> frame = findConnectedObsidian(serverLevel, neighbor);
                    if (!isValidRuinedPortal(serverLevel, frame)) 
                        event.setCanceled(true);
                    
                    break;
                }
            }
        }
    }


    @SubscribeEvent
    public static void onPortalSpawn(BlockEvent.PortalSpawnEvent event) {
        
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            
            // Skip Nether portals
            if (serverLevel.dimension() == Level.NETHER && !Config.REQUIRE_RUINED_IN_NETHER.get()) 
                return;
            
            // The search starts at the spawn position itself and crosses air or portal blocks to
            // reach the surrounding obsidian.
            Set<BlockPos> frame = findConnectedObsidian(serverLevel, event.getPos());
            if (!isValidRuinedPortal(serverLevel, frame)) 
                event.setCanceled(true);
        }
    }


    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        
        if (event.getLevel().isClientSide()) return;

        if (event.getLevel() instanceof ServerLevel serverLevel) {
            
            // Skip Nether portals
            if (serverLevel.dimension() == Level.NETHER && !Config.REQUIRE_RUINED_IN_NETHER.get()) 
                return;

            BlockState placed = event.getPlacedBlock();
            if (!placed.is(Blocks.FIRE) && !placed.is(Blocks.SOUL_FIRE)) 
                return;

            BlockPos firePos = event.getPos();

            // As with fireballs, the first face-adjacent obsidian decides whether the placement is
            // cancelled, and fire with no adjacent obsidian stays.
            for (Direction dir : Direction.values()) {
                
                BlockPos neighbor = firePos.relative(dir);
                BlockState neighborState = serverLevel.getBlockState(neighbor);
                if (!neighborState.is(Blocks.OBSIDIAN) && !neighborState.is(Blocks.CRYING_OBSIDIAN))
                    continue;
                
                Set<BlockPos> frame = findConnectedObsidian(serverLevel, neighbor);
                if (!isValidRuinedPortal(serverLevel, frame))
                    event.setCanceled(true);
                
                break;
            }
        }
    }


    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        // Breaking a lit portal block records its frame, so the same obsidian later passes
        // isValidRuinedPortal through isMarkedBlock. This runs in every dimension, whatever the
        // Nether setting is.
        if (event.getState().is(Blocks.NETHER_PORTAL)) {
            Set<BlockPos> frame = findConnectedObsidian(level, event.getPos());
            
            // An empty result means no obsidian was reached, so nothing is saved or logged.
            if (frame.isEmpty()) return;

            RuinedPortalData data = RuinedPortalData.get(level);
            frame.forEach(data::markBlock);
            RepairYourPortal.LOGGER.info("Marked {} obsidian blocks on nether portal break at {}", 
                frame.size(), event.getPos());
        }
    }


    /**
     * Returns false only when every allowance fails: at least 10 blocks, spread over more than one
     * Y level, none marked or inside a stored box, and no match with isRectangularFrame on either
     * axis. An empty frame has size 0 and passes at the first check.
     */
    private static boolean isValidRuinedPortal(ServerLevel level, Set<BlockPos> frame) {
        
        // A cornerless frame around a 2-wide, 3-tall opening has 2+2+3+3 = 10 blocks, so smaller
        // sets pass unchecked.
        if (frame.size() < 10) return true; // not enough for portal, allow

        int minY = frame.stream().mapToInt(Vec3i::getY).min().orElse(0);
        int maxY = frame.stream().mapToInt(Vec3i::getY).max().orElse(0);
        // Blocks all on one Y level, such as an obsidian floor, cannot stand as a frame and pass.
        if (minY == maxY) return true;

        RuinedPortalData data = RuinedPortalData.get(level);
        // One block that was marked on a portal break, or one block inside any stored
        // ruined-portal box, is enough. The box test scans every stored box for each block.
        boolean isMarked = frame.stream().anyMatch(data::isMarkedBlock) || 
            frame.stream().anyMatch(data::isInRuinedBox);
        
        if (isMarked) return true;  // a frame block is marked as ruined, allow
        
        // finally, check if it's still in a shape of a nether portal
        boolean validX = isRectangularFrame(frame, Direction.Axis.X);
        // Both orientations are tried because the set no longer records which axis search produced
        // it.
        boolean validZ = isRectangularFrame(frame, Direction.Axis.Z);
        return validX || validZ;
    }


    /**
     * Treats facingAxis as the axis the opening faces, so the lateral coordinate is Z for X and X
     * for Z, and the coordinate along facingAxis is ignored. It needs exactly two distinct Y
     * values and two lateral values, an interior 2 to 21 wide and 3 to 21 tall, and every block on
     * one of those edges.
     */
    private static boolean isRectangularFrame(Set<BlockPos> frame, Direction.Axis facingAxis) {

        Set<Integer> ys = new HashSet<>();
        Set<Integer> laterals = new HashSet<>();

        for (BlockPos p : frame) {
            ys.add(p.getY());
            laterals.add(facingAxis == Direction.Axis.X ? p.getZ() : p.getX());
        }

        if (ys.size() != 2) return false;
        if (laterals.size() != 2) return false;

        // getAsInt cannot fail here, since both sets hold exactly two values by this point.
        int minY = ys.stream().mapToInt(i -> i).min().getAsInt();
        int maxY = ys.stream().mapToInt(i -> i).max().getAsInt();
        int minL = laterals.stream().mapToInt(i -> i).min().getAsInt();
        int maxL = laterals.stream().mapToInt(i -> i).max().getAsInt();

        // Width and height count only the interior between edges: lateral edges at 10 and 13 give
        // 13 - 10 - 1 = 2.
        int width = maxL - minL - 1;
        int height = maxY - minY - 1;
        if (width < 2 || width > 21 || height < 3 || height > 21) return false;

        for (BlockPos p : frame) {
            int l = (facingAxis == Direction.Axis.X) ? p.getZ() : p.getX();
            int y = p.getY();

            boolean onLateralEdge = (l == minL || l == maxL);
            boolean onVerticalEdge = (y == minY || y == maxY);
            // A block strictly inside both ranges sits in the opening, so the shape is rejected.
            if (!onLateralEdge && !onVerticalEdge) return false;
        }

        return true;
    }



    // Searches both axes and prefers the one whose connected obsidian forms a rectangular frame
    private static Set<BlockPos> findConnectedObsidian(Level level, BlockPos start) {
        
        // Each search stays in one vertical plane, so running both covers frames that face either
        // way.
        Set<BlockPos> resultX = findConnectedObsidianOnAxis(level, start, Direction.Axis.X);
        Set<BlockPos> resultZ = findConnectedObsidianOnAxis(level, start, Direction.Axis.Z);

        boolean validX = isRectangularFrame(resultX, Direction.Axis.X);
        boolean validZ = isRectangularFrame(resultZ, Direction.Axis.Z);

        // A rectangle found on only one axis wins. Otherwise the larger set is taken, with ties
        // going to X: 12 blocks on X against 9 on Z returns the X set.
        if (validX && !validZ) return resultX;
        if (validZ && !validX) return resultZ;

        // both invalid or both valid, return larger
        return resultX.size() >= resultZ.size() ? resultX : resultZ;
    }


    // Returns all connected obsidian blocks, treating air and portal blocks as passable
    private static Set<BlockPos> findConnectedObsidianOnAxis(Level level, BlockPos start, Direction.Axis facingAxis) {

        // obsidian collects the result, while visitedAll holds every polled position, obsidian or
        // not, so each position is examined once.
        Set<BlockPos> obsidian = new HashSet<>();
        Set<BlockPos> visitedAll = new HashSet<>();
        Queue<BlockPos> queue = new LinkedList<>();

        queue.add(start);

        while (!queue.isEmpty()) {

            BlockPos current = queue.poll();
            // A position can be queued several times before it is polled, so repeats are dropped
            // here.
            if (!visitedAll.add(current)) continue;
            // The search stops as soon as a 61st distinct position is polled, so at most 60 are
            // examined and a large open area or a big frame is cut short.
            if (visitedAll.size() > 60) break; // search cap

            BlockState state = level.getBlockState(current);
            boolean isObsidian = state.is(Blocks.OBSIDIAN) || state.is(Blocks.CRYING_OBSIDIAN);
            boolean isPassable = state.isAir() || state.is(Blocks.NETHER_PORTAL);

            // Any other block ends the path there and is neither collected nor expanded. The start
            // is handled the same way, so a start that is not obsidian, air or portal returns an
            // empty set.
            if (!isObsidian && !isPassable) continue;
            if (isObsidian) obsidian.add(current);

            for (Direction dir : Direction.values()) {
                // Skipping both directions on facingAxis keeps the search in start's plane: for X,
                // every visited block shares start's X.
                if (dir.getAxis() == facingAxis) continue; // skip through-opening directions
                BlockPos neighbor = current.relative(dir);
                if (!visitedAll.contains(neighbor)) queue.add(neighbor);
            }
        }
        return obsidian;
    }

}
