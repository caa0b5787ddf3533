// Stand-in for Minecraft's Player: prints the messages it is shown and keeps the last.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    private Component lastMessage;

    public Player(Level level, double x, double y, double z) { super(level, x, y, z); }

    public void displayClientMessage(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
        lastMessage = message;
    }

    // For the host: the last message shown, or null.
    public Component lastMessage() { return lastMessage; }
}
