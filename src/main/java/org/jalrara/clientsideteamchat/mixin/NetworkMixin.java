/*
 * Rewrites or hides incoming watermarked chat at the start of onChatMessage. A packet of type
 * field_39799 whose body starts with utils.WATERMARK is shown locally as a grey labelled line
 * instead, and default handling is cancelled. A watermarked packet of type field_39800 is hidden
 * only when its target's UUID is queued in ClientCommandsHandler.pendingCommands, which this class
 * shares with that handler.
 */
package org.jalrara.clientsideteamchat.mixin;

import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_2556;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_7438;

import org.jalrara.clientsideteamchat.client.ClientCommandsHandler;
import org.jalrara.clientsideteamchat.utils;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public class NetworkMixin {
	@Inject(at = @At("HEAD"), method = "onChatMessage", cancellable = true)
	private void onChatMessage(class_7438 packet, CallbackInfo ci){
		// Packets without this component pass through unchanged.
		if(packet.comp_943() != null) {
			// Team messages arrive as whispers to this client carrying the watermark
			if(packet.comp_943().comp_919().method_40230().get().equals(class_2556.field_39799)) {
				if(packet.comp_1102().comp_1090().startsWith(utils.WATERMARK)) {
					// The label follows utils.isTrusted on the sender UUID and the watermark is
					// stripped, so a trusted sender's WATERMARK + "hi" shows as "Team message from
					// <name>: hi".
					class_2561 message = class_2561.method_43470((utils.isTrusted(packet.comp_1099()) ? "Team" : "Untrusted")
							+ " message from " + utils.getNameFromUUID(packet.comp_1099()) + ": "
							+ packet.comp_1102().comp_1090().substring(utils.WATERMARK.length()))
							.method_10862(class_2583.field_24360.method_10977(class_124.field_1080)
									.method_10958(new class_2558(class_2558.class_2559.field_11745, "/cteam ")));
					class_310.method_1551().field_1724.method_7353(message, false);
					// Cancelling keeps the raw watermarked text from also being displayed.
					ci.cancel();
				}
			} else if(packet.comp_943().comp_919().method_40230().get().equals(class_2556.field_39800)) {
				// Hide the echo of team messages this client sent as direct messages
				if(packet.comp_1102().comp_1090().startsWith(utils.WATERMARK)) {
					UUID uuid = utils.getUUIDFromName(packet.comp_943().comp_921().get().getString());
					// Watermarked echoes with no queued UUID still display normally.
					if(ClientCommandsHandler.pendingCommands.contains(uuid)) {
						// Drops one entry for this UUID, so each echo clears one of its pending
						// sends.
						ClientCommandsHandler.pendingCommands.remove(uuid);
						ci.cancel();
					}
				}
			}
		}
	}
}
