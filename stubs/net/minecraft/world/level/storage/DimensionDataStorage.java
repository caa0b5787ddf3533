// Stand-in for Minecraft's DimensionDataStorage: one SavedData a name, kept in <folder>/<name>.dat.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final File folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(File folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            File file = new File(folder, key + ".dat");
            if (!file.exists()) return create.get();
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return load.apply((CompoundTag) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                // Throws on an unreadable file, unlike Minecraft, which logs the error and creates
                // fresh data.
                throw new IllegalStateException("Can't read " + file, e);
            }
        });
    }

    // The game calls this on world save. Java serialization of the tag stands in for NBT.
    public void save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, name + ".dat")))) {
                out.writeObject(data.save(new CompoundTag()));
            } catch (IOException e) {
                // Throws, where Minecraft logs a failed write.
                throw new UncheckedIOException(e);
            }
            data.setDirty(false);
        });
    }
}
