/*
 * Common-side Fabric entry point that registers the server side of TypingNetwork and ReplyNetwork,
 * then logs one line under the social-chat logger.
 */
package net.allelor.social_chat;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SocialChat implements ModInitializer {
	public static final String MOD_ID = "social-chat";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
        TypingNetwork.registerServer();
        ReplyNetwork.registerServer();
		LOGGER.info("Hello Fabric world!");
	}
}
