// Stand-in for Fabric Loader's client entrypoint: FabricLoader.load() calls it once at start.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
