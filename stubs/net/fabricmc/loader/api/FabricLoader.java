// Stand-in for Fabric Loader with Mixin: reads fabric.mod.json and its mixin configs from the class
// path, applies the HEAD injections into class_634.onChatMessage, and starts the client entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** config/ in the game folder, which is the working folder. */
    public Path getConfigDir() {
        try {
            return Files.createDirectories(Path.of("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void load() throws ReflectiveOperationException {
        JsonObject mod = read("fabric.mod.json");
        // Each mixins entry must be a config file name here; Fabric also accepts objects.
        for (JsonElement configName : mod.getAsJsonArray("mixins")) {
            JsonObject config = read(configName.getAsString());
            for (JsonElement mixinName : config.getAsJsonArray("client")) {
                Class<?> mixinClass = Class.forName(config.get("package").getAsString() + "." + mixinName.getAsString());
                Object mixin = mixinClass.getDeclaredConstructor().newInstance();
                // Only @Inject methods on onChatMessage at HEAD are applied here, called with the
                // packet and a callback; Mixin applies every injector and injection point.
                for (Method method : mixinClass.getDeclaredMethods()) {
                    Inject inject = method.getAnnotation(Inject.class);
                    if (inject != null && Arrays.asList(inject.method()).contains("onChatMessage")
                            && inject.at()[0].value().equals("HEAD")) {
                        method.setAccessible(true);
                        class_634.ON_CHAT_MESSAGE_HEAD.add(packet -> {
                            CallbackInfo ci = new CallbackInfo("onChatMessage", inject.cancellable());
                            try {
                                method.invoke(mixin, packet, ci);
                            } catch (ReflectiveOperationException e) {
                                throw new IllegalStateException(e);
                            }
                            return ci.isCancelled();
                        });
                    }
                }
            }
        }
        // Entrypoints must be plain class names here; Fabric also accepts objects that name an
        // adapter.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }

    private static JsonObject read(String resource) {
        return JsonParser.parseReader(new InputStreamReader(FabricLoader.class.getClassLoader().getResourceAsStream(resource))).getAsJsonObject();
    }
}
