/*
 * Stand-in for Minecraft 1.20.1's namespaced id, written namespace:path.
 */
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    /**
     * No characters are checked here, while Minecraft throws on an invalid namespace or path.
     */
    public static ResourceLocation parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new ResourceLocation("minecraft", id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }

    public String m_135827_() {
        return namespace;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
