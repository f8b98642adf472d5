package com.obvevex.scale.resource;

/**
 * 资源类型 Indicates the type of a image resource.
 */
public enum ResourceType {
	/**
	 * Declaration order sets each constant's ordinal, so reordering changes ordinal() and
	 * compareTo results.
	 */
	RES_UNKNOWN, // Unknow resource type
	RES_HTTP, // Network Image
	RES_LOCAL, // In SDCard.
	RES_ASSET, // In Assets.
}
