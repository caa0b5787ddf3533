// Stand-in for Minecraft's ResourceKey: a named key, compared by identity.
package net.minecraft.resources;

public class ResourceKey<T> {
    private final String name;

    public ResourceKey(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
