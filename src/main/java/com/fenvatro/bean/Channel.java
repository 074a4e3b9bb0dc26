/*
 * Read-only record of one channel, filled by JsonPrise.ChannelPrise from the Id, Title, KindId and
 * IsChild fields.
 */
package com.fenvatro.bean;

/**
 * 栏目：KindId 0 文章列表，1 图片列表，3 单篇文章；IsChild 非 0 表示有子栏目
 */
public class Channel {
	private int Id, KindId, IsChild;
	private String Title;

	public Channel(int id, String title, int kindId, int isChild) {
		Id = id;
		Title = title;
		KindId = kindId;
		IsChild = isChild;
	}

	public int getId() {
		return Id;
	}

	public String getTitle() {
		return Title;
	}

	public int getKindId() {
		return KindId;
	}

	public int getIsChild() {
		return IsChild;
	}
}
