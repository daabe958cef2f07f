/*
 * An immutable entry for one child: id, name, avatar bytes and a boy flag. toString returns the
 * name, which is the text ArrayAdapter shows.
 */
package com.caldavex.injectionbook;

/**
 * One child as the action bar's user spinner shows it.
 */
public final class UserSpinnerEntry {
	private int id;
	private String name;
	/**
	 * Null makes UserSpinnerAdapter draw the boy or girl placeholder.
	 */
	private byte[] avatar;
	private boolean boy;

	public UserSpinnerEntry(int id, String name, byte[] avatar, boolean boy) {
		this.id = id;
		this.name = name;
		this.avatar = avatar;
		this.boy = boy;
	}

	public final int getId() {
		return id;
	}

	public final byte[] getAvatar() {
		return avatar;
	}

	public final boolean isBoy() {
		return boy;
	}

	@Override
	public final String toString() {
		return name;
	}
}
